// Stand-in for the partner point SDK's banner collector (outside SDK code): the banner entries of the
// content answer go to the view model.
package jp.co.valvilio.point.view.listcontent

import jp.co.valvilio.point.model.listcontent.ListContentResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class BannerItemCollector(
    private val scope: CoroutineScope,
    private val viewModel: ListContentViewModel
) : FlowCollector<ListContentResponse?> {
    override suspend fun emit(value: ListContentResponse?) {
        value?.contents?.let { viewModel.mutableBanners.postValue(it) }
    }
}
