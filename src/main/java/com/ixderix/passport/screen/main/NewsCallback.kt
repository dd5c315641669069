/*
 * Ignores the news list content on success. Each successful news response only calls
 * fetchCouponStatic on the view model, so coupon handling follows news in sequence.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.NewsListResponse

/**
 * お知らせリスト取得
 */
class NewsCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<NewsListResponse> {

    override suspend fun onSucceed(requestId: Int, result: NewsListResponse) {
        handleNews(requestId, result)
    }

    private suspend fun handleNews(requestId: Int, responseModel: NewsListResponse) {
        viewModel.fetchCouponStatic()
    }

}
