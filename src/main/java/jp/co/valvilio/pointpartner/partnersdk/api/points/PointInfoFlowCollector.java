package jp.co.valvilio.pointpartner.partnersdk.api.points;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class PointInfoFlowCollector implements FlowCollector<String> {
    public final PointInfoRepository repository;

    public PointInfoFlowCollector(PointInfoRepository pointInfoRepository) {
        this.repository = pointInfoRepository;
    }

    @Override
    public final Object emit(String obj, Continuation continuation) {
        String str = (String) obj;
        // A null string emits nothing and skips the lookup.
        if (str == null) {
            return Unit.INSTANCE;
        }
        Object obj2 = this.repository.pointInfoSource.getPointInfo(str).collect(new PointInfoEmitter(this.repository), continuation);
        // The suspension marker must be passed back unchanged so the coroutine resumes once
        // collection completes.
        if (obj2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj2;
        }
        return Unit.INSTANCE;
    }
}
