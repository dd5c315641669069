/*
 * Backs the notice list screen. fetchNotices switches loading on and passes the customer id and
 * two shared callbacks to NoticeRepository. Those callbacks publish messages, the unread count and
 * listState, and switch loading off whichever way the call ends. markAsRead and markPopupShown
 * record ids in NoticePref_ sets, and markAsRead also lowers the unread count.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData
import com.ixderix.passport.models.MessageModel
import com.ixderix.passport.models.NoticeModel
import com.ixderix.passport.repositories.NoticeRepository
import com.ixderix.passport.repositories.NoticeRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.NoticePref_
import timber.log.Timber

/**
 * お知らせ一覧向け
 */
class NoticeViewModel(application: Application,
                      private val noticeRepository_: NoticeRepository,
                      private val appPref: AppPref_,
                      private val noticePref: NoticePref_)
    : AndroidViewModel(application) {

    companion object {}

    /**
     * Used when only an Application is supplied: builds the repository and both preference helpers
     * from it.
     */
    constructor(application: Application) : this(
            application,
            NoticeRepository_.getInstance(application),
            AppPref_(application),
            NoticePref_(application))

    val messages = MutableLiveData<List<MessageModel>>()

    val listState = MutableLiveData<Int>()

    val emptyEvent = SingleLiveEvent<Int>()

    val loading = MutableLiveData<Boolean>()

    /** 未読件数 */
    val unreadMessageCountEvent = MutableLiveData<Int>()

    private val onSuccess: OnApiCallBack.OnSuccess<NoticeModel> =
            object : OnApiCallBack.OnSuccess<NoticeModel> {
                override fun onSuccess(requestCode: Int, model: NoticeModel) {
                    model.messages?.let {
                        when {
                            // An empty list sets listState to 1 instead of publishing messages,
                            // and null messages change neither.
                            it.size > 0 -> {
                                // Only messages whose readed is exactly false count as unread, so
                                // null is skipped. For example, [false, null, true] gives 1.
                                unreadMessageCountEvent.value = it.count { it.readed == false }
                                messages.value = it
                            }
                            else -> listState.value = 1
                        }
                    }
                    loading.value = false
                    Timber.d("^^^^^^^^^^^^^ success$model")
                }
            }

    private val onFailed: OnApiCallBack.OnFailed = object : OnApiCallBack.OnFailed {
        override fun onFailed(requestCode: Int, data: ErrorData) {
            // listState 0 marks a failed fetch, distinct from the 1 used for an empty result.
            listState.value = 0
            loading.value = false
            Timber.d("^^^^^^^^^^^error$data")
        }
    }

    /**
     * 既読通知
     */
    fun markAsRead(id: String) {
        val pref = noticePref.noticeSet().get()

        // Nothing stored yet, so a one-element set is written directly.
        if (pref == null) {
            noticePref.noticeSet().put(setOf(id))

            if ((unreadMessageCountEvent.value ?: 0) > 0)
                unreadMessageCountEvent.value = (unreadMessageCountEvent.value ?: 0) - 1
            return
        }

        // Copied into a mutable set, then the whole set is written back after the add.
        val preferences = pref.toMutableSet()
        // An id already recorded changes nothing, so marking the same notice twice lowers the
        // unread count only once, and the count is never taken below zero.
        if (!preferences.contains(id)) {
            preferences.add(id)
            noticePref.noticeSet().put(preferences)

            if ((unreadMessageCountEvent.value ?: 0) > 0)
                unreadMessageCountEvent.value = (unreadMessageCountEvent.value ?: 0) - 1
        }
    }

    /**
     * ポップアップ表示済み記録
     */
    fun markPopupShown(id: String) {
        val pref = noticePref.popupSet().get()

        if (pref == null) {
            noticePref.popupSet().put(setOf(id))
            return
        }

        // Same add-once rule as markAsRead, without touching any counter.
        val preferences = pref.toMutableSet()
        if (!preferences.contains(id)) {
            preferences.add(id)
            noticePref.popupSet().put(preferences)
        }
    }

    /**
     * お知らせ取得(再取得)
     */
    fun fetchNotices() {
        loading.value = true
        val customerId = appPref.customerId().get()

        noticeRepository_.getNotices(
                this,
                customerId,
                onSuccess,
                onFailed,
                noticePref)

    }
}
