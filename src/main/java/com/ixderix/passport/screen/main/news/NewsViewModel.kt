/*
 * Holds the news screen's state as LiveData: it mirrors the repository's category list, loads a
 * shop's news and then its recommended list, and records read ids in NoticePref. The category
 * observer is attached with observeForever in init and removed in onCleared. getNewsList drives
 * isLoading, categoryIdLiveData, lastUpdateTime and listReady through repository callbacks, while
 * filterNews and markNewsAsRead read lists the repository has already loaded.
 */
package com.ixderix.passport.screen.main.news

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.extensions.getAppResources
import com.ixderix.passport.models.response.NewsCategoryModel
import com.ixderix.passport.models.response.NewsListResponse
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.RecommendNewsModel
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.NewsRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.NoticePref
import java.util.Calendar
import kotlinx.coroutines.launch
import timber.log.Timber

class NewsViewModel(
    application: Application,
    private val appPref: AppPref,
    private val noticePref: NoticePref,
    private val newsRepository: NewsRepository,
    private val appStatusRepository: AppStatusRepository,
) : AndroidViewModel(application) {

    companion object

    // 最後データ更新時間
    val lastUpdateTime = MutableLiveData<Long>()

    // ニュースカテゴリ一覧
    val categoriesLiveData = MutableLiveData<List<NewsCategoryModel>>()

    // ニュース一覧の準備ができたかどうか
    val listReady = MutableLiveData<Boolean>()

    // 選択されたニュース
    val selectedNews = MutableLiveData<NewsModel>()

    // 読み込み結果（0:正常、1:エラー、2:カスタムデータ付きエラー）
    val categoryIdLiveData = MutableLiveData<Int>()

    // ニュースを読み込んでいる中かどうか
    val isLoading = MutableLiveData<Boolean>()

    // 新しいニュースがあるかどうか
    val unreadLiveData: LiveData<Boolean> = newsRepository.hasPickupLiveData

    // レコメンドカテゴリーのID
    private var selectedCategoryId: Int? = null

    /**
     * This is declared before the init block so it is already assigned when init registers it,
     * because property initializers and init blocks run in source order.
     */
    private val categoryObserver = Observer<List<NewsCategoryModel>> {
        updateCategories(it)
    }

    init {
        newsRepository.categoriesLiveData.observeForever(categoryObserver)
    }

    /**
     * Publishes the list the first time, or when at some index the id or the name differs from
     * the old entry. Old entries past the new list's length are never compared.
     */
    private fun updateCategories(categories: List<NewsCategoryModel>) {
        var updated = false

        val oldCategories = categoriesLiveData.value
        if (oldCategories == null) {
            updated = true
        } else {
            // return@forEachIndexed only ends the current iteration, so the loop keeps visiting
            // elements, but once updated is true it stays true. Example: old [1,2] and new [1,3]
            // differ at index 1, while new [1] alone flags nothing.
            categories.forEachIndexed { index, newsCategoryModel ->
                val oldCategory = oldCategories.getOrNull(index)
                if (newsCategoryModel.categoryId != oldCategory?.categoryId ||
                    newsCategoryModel.categoryName != oldCategory?.categoryName
                ) {
                    updated = true
                    return@forEachIndexed
                }
            }
        }
        if (updated) {
            categoriesLiveData.value = categories
            // The recommend category is the first one with isRecommend == 1. If none has it, this
            // is null and isCategorySelected returns false for every id.
            selectedCategoryId = categories.firstOrNull { it.isRecommend == 1 }?.categoryId
        }
    }

    fun isCategorySelected(categoryId: Int): Boolean {
        return selectedCategoryId == categoryId
    }

    private fun addNewsReadId(newsId: String) {
        // Copies the stored set before adding, writes it back only when the id is new, and starts
        // a one-element set when nothing is stored yet.
        val set = noticePref.newsSet().get()?.toMutableSet()
        if (set != null) {
            if (!set.contains(newsId)) {
                set.add(newsId)
                noticePref.newsSet().put(set)
            }
        } else {
            noticePref.newsSet().put(setOf(newsId))
        }
    }

    /**
     * Uses the same read-copy-write scheme as addNewsReadId, against the popup set.
     */
    private fun addPopupReadId(popupId: String) {
        val set = noticePref.popupSet().get()?.toMutableSet()
        if (set != null) {
            if (!set.contains(popupId)) {
                set.add(popupId)
                noticePref.popupSet().put(set)
            }
        } else {
            noticePref.popupSet().put(setOf(popupId))
        }
    }

    /**
     * カテゴリによってニュースをフィルタリングする
     *
     * @param categoryId カテゴリID
     *
     * @return フィルタ後のニュース
     */
    fun filterNews(categoryId: Int): List<NewsModel> {
        Timber.d("NewsViewModel - filterNews categoryId:$categoryId")
        // For the recommend category this returns the repository's recommended list, or an empty
        // list if it has not loaded yet; any other id is filtered by the repository.
        return if (this.isCategorySelected(categoryId)) newsRepository.recommendNewsLiveData.value ?: listOf()
        else newsRepository.filterNewsByCategory(categoryId)
    }

    fun getNewsList(shopId: String, ignoreUpdateNewsTime: Boolean = false) {
        Timber.d("getNewsList - shopId:$shopId, ignore:$ignoreUpdateNewsTime")
        // This is read outside the coroutine, but the !! inside the launch throws there if no
        // customer id is stored.
        val customerId = appPref.customerId().get()
        isLoading.value = true
        val resources = getAppResources()
        viewModelScope.launch {
            // The recommended list is requested only after the news list succeeds, and every one
            // of the three outcome callbacks clears isLoading.
            newsRepository.getNewsList(customerId!!, shopId,
                object : OnApiCallBack.OnSuccess<NewsListResponse> {
                    override suspend fun onSucceed(requestCode: Int, response: NewsListResponse) {
                        // 推奨カテゴリIDを取得して、推奨ニュースリストを更新する
                        newsRepository.getRecommendNewsList(
                            "YOUR_APP_ID",
                            resources.getString(R.string.sponsor_id).toInt(),
                            shopId,
                            appStatusRepository.appStatus.value?.individualId,
                            object : OnApiCallBack.OnSuccess<List<RecommendNewsModel>> {
                                override suspend fun onSucceed(
                                    requestCode: Int,
                                    response: List<RecommendNewsModel>,
                                ) {
                                    // Passing ignoreUpdateNewsTime keeps the previous timestamp,
                                    // so lastUpdateTime only moves on a normal refresh.
                                    if (!ignoreUpdateNewsTime) {
                                        lastUpdateTime.value = Calendar.getInstance().timeInMillis
                                    }
                                    // Recommendation success and failure both report 0, so
                                    // categoryIdLiveData only signals whether the main news list
                                    // loaded.
                                    categoryIdLiveData.value = 0
                                    isLoading.value = false
                                    listReady.value = true
                                }
                            },
                            { _, _ ->
                                categoryIdLiveData.value = 0
                                isLoading.value = false
                                // 推奨カテゴリの取得に失敗しても、その他のニュースは引き続き処理
                                listReady.value = true
                            }
                        )
                        // This runs after getRecommendNewsList returns, whatever that call's
                        // outcome.
                        newsRepository.markNewsDisplayed(shopId)
                    }
                },
                { _, error ->
                    categoryIdLiveData.value = if (error.customData != null) 2 else 1
                    isLoading.value = false
                })
        }
    }

    fun showPopup() {
        listReady.value = true
    }

    fun markNewsAsRead(message: NewsModel) {
        // An unread match in the main list is recorded in both read sets. Only when none is found
        // is the recommended list searched, and a match there goes into the news set only. Ids
        // that are already read or unknown record nothing.
        newsRepository.newsLiveData.value?.find {
            it.newsId == message.newsId && !it.readed
        }?.newsId?.let {
            addNewsReadId(it)
            addPopupReadId(it)
        } ?: newsRepository.recommendNewsLiveData.value?.find {
            it.newsId == message.newsId && !it.readed
        }?.newsId?.let {
            addNewsReadId(it)
        }
        // published last: the list's observer flags the item read, which the checks above rely on
        selectedNews.value = message
    }

    override fun onCleared() {
        // Without this, the repository's LiveData would keep referencing the observer, and through
        // it this view model, after the screen is gone.
        newsRepository.categoriesLiveData.removeObserver(categoryObserver)
        super.onCleared()
    }
}
