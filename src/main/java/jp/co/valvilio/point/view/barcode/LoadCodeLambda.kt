/*
 * Runs LoadCodeFlowLambda on Dispatchers.IO, so the token read and the refresh flow stay off the
 * caller's thread.
 */
package jp.co.valvilio.point.view.barcode

import jp.co.valvilio.point.util.TokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCodeLambda(
    private val repository: TokenManager,
    private val host: BarcodeViewModel
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, LoadCodeFlowLambda(repository,host))
    }
}
