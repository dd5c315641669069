package jp.co.valvilio.point.view.barcode

import kotlinx.coroutines.CoroutineScope

class IncrementCountAltLambda(private val host: BarcodeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Pre-increment updates stateFirst first, then the new value is published.
        val incremented = ++host.stateFirst
        host.step.setValue(incremented)
    }
}
