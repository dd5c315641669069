/*
 * Publishes the messages of a home news response into the view model's mutable holder.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.NewsListResponse

/**
 * ホーム画面お知らせリスト取得
 */
class HomeNewsCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<NewsListResponse> {

    override suspend fun onSucceed(requestId: Int, result: NewsListResponse) {
        handleHomeNews(requestId, result)
    }

    private suspend fun handleHomeNews(requestId: Int, responseModel: NewsListResponse) {
        viewModel.homeNewsMutable.value = responseModel.messages
        // This call comes after the messages are stored, so the holder already has the new list
        // when fetchNewsStatic runs.
        viewModel.fetchNewsStatic()
    }

}
