/*
 * Runs a password change for the stored customer by showing progress, reading the customer id from
 * preferences inside viewModelScope, and handing it with the new and old passwords to the
 * repository together with success and failure callbacks. On success changeResult fires once for
 * the observing screen and the progress indicator is hidden.
 */
package com.ixderix.passport.screen.setting.passwordchange

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.repositories.PasswordChangeRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

class PasswordChangeViewModel(
    application: Application,
    private val repository: PasswordChangeRepository,
    private val appPref: AppPref
) : BaseHandleFragmentViewModel(application) {

    // 変更結果
    val changeResult = SingleLiveEvent<Unit>()

    /**
     * パスワード変更
     */
    fun changePassword(newPassword: String, oldPassword: String) {
        // Shown before the coroutine starts so the indicator appears at once; it is paired with
        // hideProgress in the success callback.
        showProgress()
        viewModelScope.launch {
            val customerId = appPref.customerId().get()

            repository.changePassword(
                customerId,
                newPassword,
                oldPassword,
                object : OnApiCallBack.OnSuccess<Unit> {
                    override suspend fun onSucceed(code: Int, data: Unit) {
                        // Result is posted before the progress is hidden.
                        changeResult.value = Unit
                        hideProgress()
                    }
                },
                object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, data: ErrorData) {
                    }
                }
            )
        }
    }
}
