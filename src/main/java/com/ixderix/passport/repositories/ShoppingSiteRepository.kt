/*
 * Loads shopping-site news through AppRestManager and marks items read from the NoticePref news
 * set. It formats each publish date, posts the list to newsLiveData and then forwards the response
 * to the caller's success callback. Failures go straight to the failed callback and leave
 * newsLiveData untouched.
 */
package com.ixderix.passport.repositories

import androidx.lifecycle.MutableLiveData
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.SiteNewsListResponse
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.NoticePref

class ShoppingSiteRepository(
    private val restManager: AppRestManager,
    private val noticePref: NoticePref
) {
    /**
     * Holds the latest fetched list. It can become null when a response has no messages, because
     * postValue receives messages unchanged.
     */
    val newsLiveData = MutableLiveData<List<NewsModel>>()

    /**
     * 既読管理を実施し、各ニュースの日付文字列を設定する
     *
     * @param news ニュースリスト
     * @param pref ニュース既読情報
     */
    private fun applyNewsState(news: List<NewsModel>, pref: NoticePref) {
        val newsSet = pref.newsSet().get()
        // Items only move to read here; an id not in the set leaves readed as it was.
        news.filter { newsSet.contains(it.newsId) }.forEach { it.readed = true }

        // Every item needs a non-null publishedAt, or the !! throws inside onSucceed before
        // success.onSucceed is reached.
        news.forEach { it.dateString = DateUtils.formatIsoDateTime(it.publishedAt!!) }
    }

    suspend fun fetchShoppingSiteNews(
        success: OnApiCallBack.OnSuccess<SiteNewsListResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        restManager.getSiteNewsList(DataCallWrapper<SiteNewsListResponse>(307).apply {
            setHandleErrorLocally(true)
            setOnSuccess(object : OnApiCallBack.OnSuccess<SiteNewsListResponse> {
                override suspend fun onSucceed(
                    code: Int,
                    response: SiteNewsListResponse
                ) {
                    response.messages?.let { applyNewsState(it, noticePref) }
                    newsLiveData.postValue(response.messages)
                    success.onSucceed(code, response)
                }
            })
            setOnFailed(failed)
        })
    }
}
