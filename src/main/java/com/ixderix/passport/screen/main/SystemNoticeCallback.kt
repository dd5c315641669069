/*
 * Stores a fetched system notice list in the view model, counts its unread entries, writes that
 * count as text into shopInfoMap, and then starts the notice shop fetch.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.SystemInfoListResponse

/**
 * システム通知一覧取得結果コールバック
 */
internal class SystemNoticeCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<SystemInfoListResponse>
{
    override suspend fun onSucceed(code: Int, data: SystemInfoListResponse) {
        handleSystemInfoListResponse(code, data)
    }

    private suspend fun handleSystemInfoListResponse(code: Int, data: SystemInfoListResponse) {
        viewModel.setSystemInfoList(data)
        val unreadCount = viewModel.countUnreadSystemInfo(data)
        // The count is stored as a string, so 4 unread entries become "4".
        viewModel.shopInfoMap[26] = unreadCount.toString()
        // This runs only after the map is updated, so the count is already stored when the notice
        // shop fetch starts.
        MainViewModel.fetchNoticeShopStatic(viewModel)
    }
}
