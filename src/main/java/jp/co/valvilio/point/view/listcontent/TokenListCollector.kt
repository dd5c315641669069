/*
 * Watches the access token and loads banners for each value. A new TokenManager is built on every
 * call, and collectLatest cancels a banner load still running when a newer token is emitted.
 */
package jp.co.valvilio.point.view.listcontent

import android.content.Context
import jp.co.valvilio.point.data.repository.TokenDataRepositoryImpl
import jp.co.valvilio.point.util.TokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class TokenListCollector(
    private val context: Context,
    private val viewModel: ListContentViewModel
) {
    suspend fun collect(scope: CoroutineScope) {
        TokenManager(context, TokenDataRepositoryImpl())
            .createTokenFlow()
            .collectLatest { token ->
                BannerCollector(viewModel, scope).collect(token)
            }
    }
}
