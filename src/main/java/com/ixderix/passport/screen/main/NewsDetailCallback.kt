package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.response.NewsModel

/**
 * お知らせ詳細取得
 */
class NewsDetailCallback(
    private val viewModel: MainViewModel,
    private val fromDeepLink: Boolean // If true => [DeepLinkNewsChangeShopQueue], else => [PushNoticeChangeShopQueue].
) : OnApiCallBack.OnSuccess<NewsModel> {

    override suspend fun onSucceed(requestId: Int, result: NewsModel) {
        handleNewsDetail(requestId, result)
    }

    private suspend fun handleNewsDetail(requestId: Int, responseModel: NewsModel) {
        // If the news belongs to a shop other than the current one (and not to all shops "0000"), show a change-shop popup.
        // Otherwise open the details.
        if (responseModel.shopId != null && responseModel.shopId != viewModel.currentShopId && responseModel.shopId != "0000") {
            // 現在表示中の店舗名.
            val currentShopName = viewModel.findCurrentShop()?.fullName.orEmpty()

            // A missing current shop or name becomes an empty string, and the popup is still
            // queued. With a null current shop ID, any shop-specific news takes this path.
            viewModel.pushPopup(
                if (fromDeepLink) HomePopupQueue.DeepLinkNewsChangeShopQueue(
                    currentShopName = currentShopName,
                    news = responseModel
                )
                else HomePopupQueue.PushNoticeChangeShopQueue(
                    currentShopName = currentShopName,
                    news = responseModel
                )
            )
            return
        }
        // Reached when the news has no shop ID, matches the current shop, or targets all shops.
        viewModel.getNewsDetailEvent().value = responseModel
    }

}
