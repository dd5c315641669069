// Stand-in for the partner point SDK's token-save flow (outside SDK code): the save result, also
// stored as the partner login flag on the way to the collector.
package jp.co.valvilio.point.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaveTokenFlow(
    private val upstream: Flow<Boolean>,
    private val repository: TokenManager
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PreferenceSavingCollector(collector, repository))
    }
}
