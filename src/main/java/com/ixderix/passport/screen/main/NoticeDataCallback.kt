/*
 * Wraps the whole popup list response in a single NoticeQueue and pushes it to the view model's
 * popup queue. No filtering is done here, so every success pushes exactly one notice popup, even
 * when the list is empty.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.response.PopupListResponse

/**
 * お知らせデータ取得<br>
 * （お知らせポップアップとして表示）
 */
class NoticeDataCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<PopupListResponse> {

    override suspend fun onSucceed(requestId: Int, result: PopupListResponse) {
        handleNoticeData(requestId, result)
    }

    private suspend fun handleNoticeData(requestId: Int, responseModel: PopupListResponse) {
        viewModel.pushPopup(HomePopupQueue.NoticeQueue(messages = responseModel))
    }

}
