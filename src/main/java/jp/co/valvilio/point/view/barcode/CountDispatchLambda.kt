package jp.co.valvilio.point.view.barcode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountDispatchLambda(private val host: BarcodeViewModel) : suspend (Boolean) -> Unit {

    override suspend fun invoke(flag: Boolean) {
        // True advances the step counter on Main; false resets it to stateThird.
        if (flag) {
            withContext(Dispatchers.Main, IncrementCountAltLambda(host))
        } else {
            withContext(Dispatchers.Main, ResetCountLambda(host))
        }
    }
}
