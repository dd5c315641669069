/*
 * Handles the notice shop response by collecting the IDs of shops flagged for notification. When
 * there are none, it switches the screen to notice shop selection and shows an error. Otherwise it
 * sends a tracking event, marks that event as sent and moves on to fetching home news.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.extensions.markNoticeShopsEventSent
import com.ixderix.passport.models.request.NoticeShopResponse
import com.ixderix.passport.utils.BDashTrackerUtils

/**
 * お知らせ店舗情報取得結果コールバック
 */
internal class NoticeShopInfoCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<NoticeShopResponse>
{
    override suspend fun onSucceed(code: Int, data: NoticeShopResponse) {
        handleNoticeShopResponse(code, data)
    }

    private suspend fun handleNoticeShopResponse(code: Int, data: NoticeShopResponse) {
        // Shops with no ID or without the flag are dropped and duplicates are removed; flagged IDs
        // 3, 3, 5 give [3, 5].
        val noticeShopIds = data.shops?.filter { it.shopId != null && it.isNotification }?.map { it.shopId!! }?.distinct()
        if (noticeShopIds.isNullOrEmpty()) {
            viewModel.getTransformEvent().value = MainViewModel.TransformType.NOTICE_SHOP_SELECT
            MainViewModel.showErrorMessage(viewModel, "is_notification = trueが0件")
            return
        }
        // The IDs are joined with colons, so [3, 5] is sent as "3:5".
        viewModel.bDashTrackerUtils.trackEvent(
            BDashTrackerUtils.TrackCategory.NOTICE_SHOP,
            BDashTrackerUtils.TrackAction.HOME_START,
            "お知らせ受取店舗取得",
            noticeShopIds.joinToString(":")
        )
        viewModel.appPref.markNoticeShopsEventSent()
        MainViewModel.fetchHomeNewsStatic(viewModel)
    }
}
