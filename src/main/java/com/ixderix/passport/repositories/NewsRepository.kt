/*
 * Fetches news for the home screen, for a shop and as recommendations from two remote managers,
 * and publishes the shop and recommendation results through LiveData. Every successful result
 * first gets a read flag and a display date string taken from NoticePref, then is forwarded to the
 * caller's callback. Recommended items take their category label from categoriesLiveData, so
 * getNewsList must have succeeded first for that label to be non-null. The pickup flag compares
 * pickup publish times with the per-shop time that markNewsDisplayed stores. The callbacks set
 * LiveData.value, which Android allows only on the main thread.
 */
package com.ixderix.passport.repositories

import androidx.lifecycle.MutableLiveData
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.BDashManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.NewsCategoryModel
import com.ixderix.passport.models.response.NewsListResponse
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.RecommendNewsModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.NoticePref
import java.util.Calendar
import timber.log.Timber

/**
 * ニュースリポジトリ
 *
 * ニュースの取得・表示状態管理を担当。
 * - 店舗別ニュース取得（自分のニュース、おすすめニュース）
 * - ニュースのカテゴリフィルタリング
 * - 既読/表示日時の管理
 */
class NewsRepository(
    private val restManager: AppRestManager,
    private val bDashManager: BDashManager,
    private val noticePref: NoticePref
) {

    /** カテゴリ LiveData */
    val categoriesLiveData = MutableLiveData<List<NewsCategoryModel>>()

    /** 自分のニュース LiveData */
    val newsLiveData = MutableLiveData<List<NewsModel>>()

    /** おすすめニュース LiveData */
    val recommendNewsLiveData = MutableLiveData<List<NewsModel>>()

    /** ピックアップあり LiveData */
    val hasPickupLiveData = MutableLiveData(false)

    /**
     * ホーム画面ニュース一覧取得
     */
    suspend fun getHomeNewsList(
        token: String,
        success: OnApiCallBack.OnSuccess<NewsListResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // The home list gets the same read and date state, but no LiveData is updated; only the
        // caller receives it.
        restManager.getHomeNewsList(
            token,
            DataCallWrapper<NewsListResponse>(306)
                .setHandleErrorLocally(true)
                .setOnSuccess(object : OnApiCallBack.OnSuccess<NewsListResponse> {
                    // State is applied before forwarding, so the caller's success callback already
                    // sees readed and dateString set on the same objects.
                    override suspend fun onSucceed(code: Int, response: NewsListResponse) {
                        response.messages?.let {
                            applyNewsState(it, noticePref)
                        }
                        success.onSucceed(code, response)
                    }
                })
                .setOnFailed(failed)
        )
    }

    /**
     * ニュース一覧取得
     */
    suspend fun getNewsList(
        token: String,
        shopId: String,
        success: OnApiCallBack.OnSuccess<NewsListResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        restManager.getNewsList(
            token,
            shopId,
            DataCallWrapper<NewsListResponse>(301)
                .setHandleErrorLocally(true)
                .setOnSuccess(object : OnApiCallBack.OnSuccess<NewsListResponse> {
                    override suspend fun onSucceed(code: Int, response: NewsListResponse) {
                        response.messages?.let {
                            // applyNewsState changes the items in place before they are published,
                            // so observers never see them without their state.
                            applyNewsState(it, noticePref)
                            newsLiveData.value = it
                        }
                        // This runs even when messages is null, and checkHasNewPickup then yields
                        // false.
                        hasPickupLiveData.value = checkHasNewPickup(shopId, response.messages)
                        // Categories are replaced even with null, which makes later recommendation
                        // labels and filterNewsByCategory's name lookup come out null.
                        categoriesLiveData.value = response.categories
                        success.onSucceed(code, response)
                    }
                })
                .setOnFailed(failed)
        )
    }

    /**
     * おすすめニュース取得
     *
     * B-DASHから取得。
     */
    suspend fun getRecommendNewsList(
        token: String,
        limit: Int,
        shopId: String,
        userId: String?,
        success: OnApiCallBack.OnSuccess<List<RecommendNewsModel>>,
        failed: OnApiCallBack.OnFailed
    ) {
        // A known user selects the correlation endpoint, and an anonymous call falls back to the
        // ranking endpoint. Both handle their results the same way.
        if (userId != null) {
            // ユーザーIDありのおすすめニュース
            bDashManager.getRecommendNewsListUserCorrelation(
                token,
                limit,
                userId,
                (System.currentTimeMillis() / 1000).toInt().toString(),
                shopId,
                DataCallWrapper<List<RecommendNewsModel>>(9999)
                    .setHandleErrorLocally(true)
                    .setOnSuccess(object : OnApiCallBack.OnSuccess<List<RecommendNewsModel>> {
                        override suspend fun onSucceed(code: Int, list: List<RecommendNewsModel>) {
                            // The label comes from the first category with isRecommend == 1. It
                            // stays null if no category is flagged or none are loaded yet.
                            val recommendCategoryName = categoriesLiveData.value
                                ?.firstOrNull { it.isRecommend == 1 }?.categoryName
                            val models = list.map { it.toNewsModel(recommendCategoryName) }
                            applyNewsState(models, noticePref)
                            recommendNewsLiveData.value = models
                            // The caller receives the raw RecommendNewsModel list, not the
                            // converted models published in LiveData.
                            success.onSucceed(code, list)
                        }
                    })
                    .setOnFailed { code, errorData ->
                        recommendNewsLiveData.value = emptyList()
                        failed.onFailure(code, errorData)
                    }
            )
        } else {
            // ランキングのおすすめニュース
            bDashManager.getRecommendNewsListRanking(
                token,
                limit,
                (System.currentTimeMillis() / 1000).toInt().toString(),
                shopId,
                DataCallWrapper<List<RecommendNewsModel>>(9999)
                    .setHandleErrorLocally(true)
                    .setOnSuccess(object : OnApiCallBack.OnSuccess<List<RecommendNewsModel>> {
                        override suspend fun onSucceed(code: Int, list: List<RecommendNewsModel>) {
                            val recommendCategoryName = categoriesLiveData.value
                                ?.firstOrNull { it.isRecommend == 1 }?.categoryName
                            val models = list.map { it.toNewsModel(recommendCategoryName) }
                            applyNewsState(models, noticePref)
                            recommendNewsLiveData.value = models
                            success.onSucceed(code, list)
                        }
                    })
                    .setOnFailed { code, errorData ->
                        recommendNewsLiveData.value = emptyList()
                        failed.onFailure(code, errorData)
                    }
            )
        }
    }

    /**
     * ニュース表示日時を更新
     */
    fun markNewsDisplayed(shopId: String) {
        // This stores epoch milliseconds for this shop. Afterwards, only pickups published
        // strictly after this moment make hasPickupLiveData true.
        noticePref.newsDisplayedDate(shopId).put(Calendar.getInstance().timeInMillis)
    }

    /**
     * カテゴリでニュースをフィルタ
     */
    fun filterNewsByCategory(categoryId: Int): List<NewsModel> {
        Timber.d("---filterNews target: $categoryId  listSize: ${newsLiveData.value?.size}---")
        // The name is only logged. Matching below is done by categoryId.
        val categoryName = categoriesLiveData.value?.find { it.categoryId == categoryId }?.categoryName
        Timber.d("---categoryName: $categoryName---")

        // If no news has been loaded, the result is an empty list rather than null.
        return newsLiveData.value?.filter {
            Timber.d("---list.categoryId: ${it.categoryId} ---")
            it.categoryId == categoryId
        } ?: emptyList()
    }

    // region Helper Methods

    /**
     * 新着ピックアップがあるかチェック
     */
    private fun checkHasNewPickup(shopId: String, newsList: List<NewsModel>?): Boolean {
        // Example: if the stored time is 1000 ms, a pickup published at 1001 ms counts, but one
        // published exactly at 1000 ms does not, because after() is strict.
        val displayDate = Calendar.getInstance()
        val lastDisplayedDate = getDisplayedDateMillis(shopId)
        displayDate.timeInMillis = lastDisplayedDate

        return newsList
            ?.filter { it.isPickup == 1 }
            ?.any {
                // Each pickup item must have a publishedAt value that parses. A null value or a
                // null parse result throws a NullPointerException here.
                DateUtils.parseIso8601(it.publishedAt!!)!!.after(displayDate)
            } == true
    }

    /**
     * 既読フラグと表示用日付文字列を適用
     */
    private fun applyNewsState(newsList: List<NewsModel>?, pref: NoticePref) {
        // The stored set is treated as a set of newsId strings.
        @Suppress("UNCHECKED_CAST")
        val readNews = pref.newsSet().get() as Set<String>

        // Items are only ever set to read here, never back to unread.
        newsList?.filter { it.newsId in readNews }?.forEach { it.readed = true }
        // Every item, read or not, needs a non-null publishedAt. Its dateString is overwritten on
        // each call.
        newsList?.forEach { news ->
            news.dateString = DateUtils.formatIsoDateTime(news.publishedAt!!)
        }
    }

    /**
     * 店舗IDから表示日時を取得
     */
    private fun getDisplayedDateMillis(shopId: String): Long {
        // This reads the value markNewsDisplayed last stored for the same shopId.
        return noticePref.newsDisplayedDate(shopId).get()
    }

    // endregion
}
