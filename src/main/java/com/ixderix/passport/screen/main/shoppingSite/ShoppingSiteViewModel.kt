/*
 * Drives the shopping-site news screen. loadShopNews shows the progress flag, clears any error and
 * asks the repository to fetch news. ShoppingSiteNewsCallback stores the list on success, and an
 * inline failure handler picks the offline or network-error display. Screen data lives in one
 * StateFlow updated by copy-and-emit. markNewsAsRead checks the repository's news LiveData and
 * records unread IDs in two preference sets.
 */
package com.ixderix.passport.screen.main.shoppingSite

import android.app.Application

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.extensions.getString
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.repositories.ShoppingSiteRepository
import com.ixderix.passport.utils.NoticePref

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 通販ニュースリストのViewModel
 * @property shoppingSiteRepository 通販ニュースAPIリポジトリ
 * @property noticePref 既読ニュースIDを保存するPreference
 */
class ShoppingSiteViewModel(
    application: Application,
    private val shoppingSiteRepository: ShoppingSiteRepository,
    private val noticePref: NoticePref
) : AndroidViewModel(application) {

    /**
     * プログレスバーの状態
     * true表示・false非表示
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Every writer below reads the current value, changes only its own fields with copy and emits
     * the result, so news, loading and error fields are updated independently.
     */
    private val _state: MutableStateFlow<ShoppingSiteState> = MutableStateFlow(ShoppingSiteState.empty())
    val state: StateFlow<ShoppingSiteState> = _state

    private val _networkErrorEvent = MutableLiveData<Unit>()
    val networkErrorEvent: LiveData<Unit> = _networkErrorEvent

    /**
     * If no set is stored yet, a new set holding just id is written. An ID already present causes
     * no write: for example, {a} plus b stores {a, b}, while {a} plus a stores nothing.
     */
    private fun addToNewsSet(id: String) {
        noticePref.newsSet().get()?.let { currentSet ->
            val mutableSet = currentSet.toMutableSet()
            if (!mutableSet.contains(id)) {
                mutableSet.add(id)
                noticePref.newsSet().put(mutableSet)
            }
        } ?: noticePref.newsSet().put(setOf(id))
    }

    /**
     * Same add-if-missing logic as addToNewsSet, applied to the popup set.
     */
    private fun addToPopupSet(id: String) {
        noticePref.popupSet().get()?.let { currentSet ->
            val mutableSet = currentSet.toMutableSet()
            if (!mutableSet.contains(id)) {
                mutableSet.add(id)
                noticePref.popupSet().put(mutableSet)
            }
        } ?: noticePref.popupSet().put(setOf(id))
    }

    private fun setErrorState(
        isError: Boolean,
        @StringRes errorTitleResId: Int? = null,
        @StringRes errorDescriptionResId: Int? = null
    ) {
        // The update is launched in viewModelScope rather than applied inline. Title and
        // description fall back to blank strings when no resource ID is given.
        viewModelScope.launch {
            val currentState = _state.value
            val titleStr = errorTitleResId?.let { getString(it) } ?: ""
            val descStr = errorDescriptionResId?.let { getString(it) } ?: ""
            _state.emit(
                currentState.copy(
                    isError = isError,
                    errorTitle = titleStr,
                    errorDescription = descStr
                )
            )
        }
    }

    /**
     * Suspends to emit, and replaces only newsList, keeping the loading and error fields of the
     * current state.
     */
    internal suspend fun updateNewsState(list: List<NewsModel>) {
        val currentState = _state.value
        _state.emit(currentState.copy(newsList = list))
    }

    /**
     * APIリクエストを実行し、通販ニュースをロード
     */
    fun loadShopNews() {
        loading.value = true
        // Resets any previous error before fetching; this reset is launched before the fetch
        // coroutine below.
        showDisplayType(DisplayType.SHOW_NORMAL)
        viewModelScope.launch {
            shoppingSiteRepository.fetchShoppingSiteNews(ShoppingSiteNewsCallback(this@ShoppingSiteViewModel), object : OnApiCallBack.OnFailed {
                override fun onFailure(code: Int, data: ErrorData) {
                    // エラーハンドリング処理。customData が存在すれば SHOW_NETWORK_ERROR、存在しなければ SHOW_OFFLINE を設定する。
                    val displayType = if (data.customData != null) {
                        DisplayType.SHOW_NETWORK_ERROR
                    } else {
                        DisplayType.SHOW_OFFLINE
                    }
                    showDisplayType(displayType)
                    // The progress flag is cleared on failure as well as in the success callback.
                    loading.value = false
                }
            })
        }
    }

    /**
     * 未読の通販ニュースを既読にし、未読通販ニュースをset化して保管します。
     */
    fun markNewsAsRead(message: NewsModel) {
        // shoppingSiteRepository を使用して、LiveData に保持された最新のニュースリストを取得
        val currentNewsList = shoppingSiteRepository.newsLiveData.value ?: return

        // 未読の NewsModel を検索し、存在しないまたは readed が true の場合は処理を終了する
        val unreadMessage = currentNewsList.firstOrNull { it.newsId == message.newsId && !it.readed } ?: return
        // 未読のニュースの ID を取得。見つからない場合は処理を終了する。
        val newsId = unreadMessage.newsId ?: return

        // The news item must be unread in the repository's current list, not in state.newsList;
        // only then is its ID added to both the news and popup read sets.
        addToNewsSet(newsId)
        addToPopupSet(newsId)
    }

    /**
     * APIリクエストの状態をViewStateに反映
     */
    fun showDisplayType(displayType: DisplayType) {
        // SHOW_NORMAL clears the error flag and texts, while the other two cases set the error
        // with their matching string resources.
        when(displayType) {
            DisplayType.SHOW_NORMAL -> {
                setErrorState(isError = false)
            }
            DisplayType.SHOW_OFFLINE -> {
                setErrorState(
                    isError = true,
                    errorTitleResId = R.string.error_no_connection_title,
                    errorDescriptionResId = R.string.error_no_connection_description
                )
            }
            DisplayType.SHOW_NETWORK_ERROR -> {
                // Set before setErrorState is called, on every network-error display.
                _networkErrorEvent.value = Unit
                setErrorState(
                    isError = true,
                    errorTitleResId = R.string.error_network_error_title,
                    errorDescriptionResId = R.string.error_network_error_description
                )
            }
        }
    }

    /**
     * 通販ニュースリクエストの状態変化
     */
    fun setLoadingState(isLoading: Boolean) {
        // Changes only the state's isLoading; the separate loading LiveData is left untouched.
        viewModelScope.launch {
            val currentState = _state.value
            _state.emit(currentState.copy(isLoading = isLoading))
        }
    }

    enum class DisplayType {
        SHOW_NORMAL,            // 通常表示
        SHOW_OFFLINE,           // オフライン表示
        SHOW_NETWORK_ERROR      // ネットワークエラー表示
    }
}
