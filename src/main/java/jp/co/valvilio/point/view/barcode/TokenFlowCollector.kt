/*
 * Streams access tokens from the token lookup into the barcode view model's message LiveData.
 */
package jp.co.valvilio.point.view.barcode

import jp.co.valvilio.point.util.AccessTokenTypeCoroutine
import jp.co.valvilio.point.util.TokenManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class TokenFlowCollector(
    private val source: TokenManager,
    private val service: BarcodeViewModel
) {
    suspend fun collect() {
        // flowOn moves only the token lookup onto the IO dispatcher; collectLatest runs in the
        // caller's context and cancels an unfinished save when a newer token arrives.
        flow(AccessTokenTypeCoroutine(source)::run)
            .flowOn(Dispatchers.IO)
            .collectLatest { TokenSaver(service).saveToken(it) }
    }
}
