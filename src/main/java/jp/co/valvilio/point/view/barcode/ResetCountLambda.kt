package jp.co.valvilio.point.view.barcode

import kotlinx.coroutines.CoroutineScope

class ResetCountLambda(private val host: BarcodeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Resets stateFirst to stateThird, then publishes that value.
        host.stateFirst = host.stateThird

        host.step.setValue(host.stateFirst)
    }
}
