/*
 * Reacts to each access token from a flow by collecting the point info flow fetched with that
 * token. Each item it yields goes to a PointInfoEmitter that updates the repository.
 */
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
    public final Object emit(String accessToken, Continuation continuation) {
        // A null token skips the fetch entirely.
        if (accessToken == null) {
            return Unit.INSTANCE;
        }
        Object result = this.repository.pointInfoSource.getPointInfo(accessToken).collect(new PointInfoEmitter(this.repository), continuation);
        // If collection suspended, the marker is passed up so the coroutine resumes later;
        // otherwise collection has finished and Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
