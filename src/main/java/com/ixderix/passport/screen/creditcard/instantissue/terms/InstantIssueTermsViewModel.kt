/*
 * Keeps the terms screen's state in a MutableStateFlow and exposes it to the UI as a read-only
 * StateFlow. On creation it loads the terms URL from the repository in a coroutine. After that,
 * the UI's checkbox changes and the retry-dialog calls each replace one field of the state.
 */
package com.ixderix.passport.screen.creditcard.instantissue.terms

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.repositories.ApplicationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InstantIssueTermsViewModel(
    application: Application,
    val applicationRepository: ApplicationRepository
) : BaseHandleActivityViewModel(application) {
    // 変更可能な状態（内部使用）
    private val mutableState = MutableStateFlow(InstantIssueTermsState.empty())
    // 公開用の読み取り専用の状態
    val state: StateFlow<InstantIssueTermsState> = mutableState

    init {
        // The URL arrives asynchronously, so collectors first see the empty URL from empty(). A
        // null result from the repository is also stored as "".
        viewModelScope.launch {
            // リポジトリからURLを取得し状態更新
            mutableState.emit(
                mutableState.value.copy(
                    termsUrl = applicationRepository.getTermsOfHouseCardImmediateIssueUrl() ?: ""
                ))
        }
    }

    // ダイアログ表示フラグをリセット
    fun resetState() {
        // Clears only the dialog flag, so the checkbox and URL stay as they were.
        mutableState.update { it.copy(isShowRetryDialog = false) }
    }

    // チェックボックス状態変更
    fun onCheckedChange(checked: Boolean) {
        viewModelScope.launch {
            // copy keeps termsUrl and isShowRetryDialog unchanged, so only the checkbox field
            // changes.
            mutableState.emit(mutableState.value.copy(isChecked = checked))
        }
    }

    // リトライダイアログ表示
    fun showRetryDialog() {
        // StateFlow drops a value equal to the current one, so calling this while the flag is
        // already true notifies no one.
        mutableState.update { it.copy(isShowRetryDialog = true) }
    }
}
