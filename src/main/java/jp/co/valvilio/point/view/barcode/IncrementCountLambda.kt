package jp.co.valvilio.point.view.barcode

import kotlinx.coroutines.CoroutineScope

class IncrementCountLambda(private val host: BarcodeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
       // Pre-increment stores the new value in stateFirst before publishing it.
       val incrementedValue = ++host.stateFirst
       host.step.setValue(incrementedValue)
    }
}
