package jp.co.valvilio.point.util

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Coroutine for emitting a null result in place of a failed flow.
 */
class EmptyFlowCoroutine {
    /**
     * The cause is ignored. Collectors receive a single null.
     */
    suspend fun run(collector: FlowCollector<Any?>, cause: Throwable) {
        collector.emitAll(flowOf(null))
    }
}
