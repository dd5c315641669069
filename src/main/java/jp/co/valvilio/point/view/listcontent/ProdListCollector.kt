/*
 * Loads the product information list from a fixed JSON location resolved through
 * ApiConstants.serverUrl, and hands every emission to a ProdItemCollector bound to the given
 * scope.
 */
package jp.co.valvilio.point.view.listcontent

import jp.co.valvilio.point.util.ApiConstants
import kotlinx.coroutines.CoroutineScope

class ProdListCollector(
    private val viewModel: ListContentViewModel
) {
    suspend fun collect(scope: CoroutineScope) {
        val prodListFlow = viewModel.repository.getProdListContent(
            ApiConstants.serverUrl("https://pointcard.example/sp/inc/app_sdk/pointpartner_psdk_information.json")
        )
        prodListFlow.collect(ProdItemCollector(scope, viewModel))
    }
}
