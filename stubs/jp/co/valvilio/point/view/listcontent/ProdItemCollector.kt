// Stand-in for the partner point SDK's information-list collector (outside SDK code): the entries of
// the information file go to the view model.
package jp.co.valvilio.point.view.listcontent

import jp.co.valvilio.point.model.listcontent.BannerResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ProdItemCollector(
    private val scope: CoroutineScope,
    private val viewModel: ListContentViewModel
) : FlowCollector<BannerResponse?> {
    override suspend fun emit(value: BannerResponse?) {
        value?.items?.let { viewModel.mutableProducts.postValue(it) }
    }
}
