// Stand-in for the partner point SDK's token-refresh flow body (outside SDK code): emits whether
// refreshing with the given refresh token succeeded.
package jp.co.valvilio.point.util

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class RefreshTokenFlowBlock(
    private val tokenManager: TokenManager,
    private val refreshToken: String?
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        collector.emitAll(tokenManager.refreshTokenFlow(refreshToken))
    }
}
