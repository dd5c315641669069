/*
 * Receives a successful news-list API response, puts its messages into the view model's news
 * state, then hides the progress indicator.
 */
package com.ixderix.passport.screen.main.shoppingSite

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.SiteNewsListResponse

/**
 * 通販ニュースリストのAPIコールバック
 * @property model ViewModel
 */
internal class ShoppingSiteNewsCallback(
    private val model: ShoppingSiteViewModel
) : OnApiCallBack.OnSuccess<SiteNewsListResponse> {
    override suspend fun onSucceed(code: Int, response: SiteNewsListResponse) {
        // A null messages field becomes an empty list, so the news state is still replaced rather
        // than left as it was.
        val list = response.messages ?: emptyList()
        model.updateNewsState(list)
        model.loading.value = false
    }
}
