package jp.co.valvilio.point.view.barcode

import kotlinx.coroutines.CoroutineScope

class ResetCountLambda(private val host: BarcodeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Resets initialState to thirdState, then publishes that value.
        host.initialState = host.thirdState

        val current = host.initialState
        host.stepLiveData.p(current)
    }
}
