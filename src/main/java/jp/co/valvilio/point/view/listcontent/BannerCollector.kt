/*
 * Fetches the banner list content for a token and feeds each emission to a BannerItemCollector; a
 * null token skips the request entirely.
 */
package jp.co.valvilio.point.view.listcontent

import kotlinx.coroutines.CoroutineScope

class BannerCollector(
    private val viewModel: ListContentViewModel,
    private val scope: CoroutineScope
) {
    suspend fun collect(token: String?) {
        token?.let {
            val bannerFlow = viewModel.repository.getListContent(token, "psdk_banner")
            bannerFlow.collect(BannerItemCollector(scope, viewModel))
        }
    }
}
