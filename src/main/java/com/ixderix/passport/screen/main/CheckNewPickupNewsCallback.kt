/*
 * A singleton callback for a news list response that keeps no state. onSucceed passes the request
 * id and response to a private handler whose body is empty.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.NewsListResponse

/**
 * お知らせリスト取得（新着ピックアップ）<br>
 * （結果は使用しない）
 */
val CheckNewPickupNewsCallback = object : OnApiCallBack.OnSuccess<NewsListResponse> {

    override suspend fun onSucceed(requestId: Int, result: NewsListResponse) {
        handleNewsList(requestId, result)
    }

    private suspend fun handleNewsList(requestId: Int, responseModel: NewsListResponse) {
    }

}
