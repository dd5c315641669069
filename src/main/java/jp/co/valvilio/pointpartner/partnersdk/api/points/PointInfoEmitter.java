/*
 * Takes each PointInfoItem collected from a flow and pushes it into the repository's
 * pointInfoData.
 */
package jp.co.valvilio.pointpartner.partnersdk.api.points;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PointInfoEmitter implements FlowCollector<PointInfoItem> {
    public final PointInfoRepository repository;

    public PointInfoEmitter(PointInfoRepository pointInfoRepository) {
        this.repository = pointInfoRepository;
    }

    @Override
    public final Object emit(PointInfoItem item, Continuation continuation) {
        // This never suspends.
        this.repository.pointInfoData.update(item);
        // Returning Unit rather than COROUTINE_SUSPENDED tells the caller the emit finished at
        // once.
        return Unit.INSTANCE;
    }
}
