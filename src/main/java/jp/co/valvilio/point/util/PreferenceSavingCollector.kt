package jp.co.valvilio.point.util

import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Simple FlowCollector that also saves the emitted flag to preferences
 */
class PreferenceSavingCollector(
    private val downstream: FlowCollector<Boolean>,
    private val repository: TokenManager
) : FlowCollector<Boolean> {
    /**
     * q runs before forwarding, so it has already run even if downstream throws.
     */
    override suspend fun emit(value: Boolean) {
        RPCPreferenceUtilsImpl(repository.appContext).q(value)
        downstream.emit(value)
    }
}
