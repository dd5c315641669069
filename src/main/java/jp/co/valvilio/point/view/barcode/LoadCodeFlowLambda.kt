/*
 * Runs one barcode-loading step against the host's counters. If stateFirst equals stateSecond, the
 * counter just advances on Main. Otherwise the decrypted refresh token feeds a
 * RefreshTokenFlowBlock flow, and CountDispatchLambda turns each Boolean result into an advance or
 * a reset.
 */
package jp.co.valvilio.point.view.barcode

import jp.co.valvilio.point.util.RefreshTokenFlowBlock
import jp.co.valvilio.point.util.TokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class LoadCodeFlowLambda(
    private val repository: TokenManager,
    private val host: BarcodeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When the step equals stateSecond, the token refresh is skipped and the counter just
        // advances.
        if (host.stateFirst == host.stateSecond) {
            withContext(Dispatchers.Main, IncrementCountLambda(host))
        } else {
            val refreshToken = repository.getDecryptedRefreshToken()
            val flow = flow(RefreshTokenFlowBlock(repository, refreshToken))
            // collectLatest cancels the handling of an older value as soon as a newer one is
            // emitted.
            flow.collectLatest(CountDispatchLambda(host))
        }
    }
}
