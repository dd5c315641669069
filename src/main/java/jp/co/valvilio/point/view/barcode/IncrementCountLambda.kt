package jp.co.valvilio.point.view.barcode

import kotlinx.coroutines.CoroutineScope

class IncrementCountLambda(private val host: BarcodeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
       // Pre-increment stores the new value in initialState before publishing it.
       val incrementedValue = ++host.initialState
       host.stepLiveData.p(incrementedValue)
    }
}
