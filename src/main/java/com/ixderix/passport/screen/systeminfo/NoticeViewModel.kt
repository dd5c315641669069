/*
 * Loads the notice list through NoticeRepository and publishes it as NoticeItem rows plus an
 * empty-state flag in LiveData. Progress is shown at the start of each load and hidden on success,
 * on failure, or on a cache hit. loadNotices runs the request in viewModelScope with shared
 * success and failure callbacks, and a non-forced call reuses items already held. Read and
 * popup-shown notice ids are kept apart as sets in NoticePref. Each set is updated by copying the
 * stored set and writing it back only when the id is new.
 */
package com.ixderix.passport.screen.systeminfo

import android.app.Application

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.SystemInfoListResponse
import com.ixderix.passport.repositories.NoticeRepository
import com.ixderix.passport.utils.NoticePref

import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class NoticeViewModel(
    application: Application,
    private val noticePref: NoticePref,
    private val noticeRepository: NoticeRepository
) : BaseHandleFragmentViewModel(application) {

    private val _noticeItems = MutableLiveData<List<NoticeItem>>()
    private val _emptyState = MutableLiveData<Boolean>()

    private val onSuccess = object : OnApiCallBack.OnSuccess<SystemInfoListResponse> {
        override suspend fun onSucceed(
            statusCode: Int,
            body: SystemInfoListResponse
        ) {
            val response = body.messages
            // A null messages list counts as an empty one: it sets the empty state but keeps any
            // earlier items.
            response.orEmpty().let {
                if (it.size > 0) {
                    _emptyState.value = false
                    _noticeItems.value = it.map { item -> NoticeItem(item) }
                } else {
                    _emptyState.value = true
                }
            }
            hideProgress()
        }
    }

    private val onFailed = OnApiCallBack.OnFailed { code, body ->
        onFailure(code, body)
    }

    /**
     * The code and body are not used; a failure only ends progress and leaves the earlier items
     * and empty state unchanged.
     */
    private fun onFailure(code: Int, body: ErrorData) {
        hideProgress()
    }

    /**
     * Searches only the currently published list, so it returns null before the first successful
     * load or when no item has that newsId.
     */
    fun findNoticeItem(infoId: String): NoticeItem? =
        _noticeItems.value?.find { it.getSystemInfo().newsId == infoId }

    fun getNoticeItems(): MutableLiveData<List<NoticeItem>> {
        return _noticeItems
    }

    fun getEmptyState(): MutableLiveData<Boolean> {
        return _emptyState
    }

    fun loadNotices(forceReload: Boolean = false) {
        showProgress()
        if (!forceReload && !_noticeItems.value.isNullOrEmpty()) {
            // Reassigning the same list makes LiveData notify observers again, so the screen
            // redraws from the held items without a network call.
            _noticeItems.value = _noticeItems.value
            hideProgress()
            return
        }

        viewModelScope.launch {
            noticeRepository.getSystemInfoList(
                noticePref,
                success = onSuccess,
                failed = onFailed
            )
        }
    }

    fun markPopupShown(id: String) {
        val current = noticePref.popupSet().get()
        if (current != null) {
            // The stored set is copied before the add, and the write happens only for a new id, so
            // repeated calls with one id store it once.
            current.toMutableSet().apply {
                if (!contains(id)) {
                    add(id)
                    noticePref.popupSet().put(this)
                }
            }
        } else {
            noticePref.popupSet().put(mutableSetOf(id))
        }
    }

    /**
     * Marks a notice as read locally without any API call.
     */
    fun markSystemInfoRead(id: String) {
        val current = noticePref.systemInfoSet().get()
        if (current != null) {
            current.toMutableSet().apply {
                if (!contains(id)) {
                    add(id)
                    noticePref.systemInfoSet().put(this)
                }
            }
        } else {
            noticePref.systemInfoSet().put(mutableSetOf(id))
        }
    }
}
