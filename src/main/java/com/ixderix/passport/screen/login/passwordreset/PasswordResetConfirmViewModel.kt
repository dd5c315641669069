/*
 * Runs the password reset request for the confirm screen. resetPassword shows progress, then
 * launches a coroutine in viewModelScope that passes the one-time id, new password and confirm
 * code to the repository, along with success and failure callbacks. On success, passwordResetDone
 * is set and progress is hidden; on failure, progress is only hidden.
 */
package com.ixderix.passport.screen.login.passwordreset

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.repositories.PasswordResetRepository
import kotlinx.coroutines.launch

class PasswordResetConfirmViewModel(
    application: Application,
    private var passwordResetRepository: PasswordResetRepository
) : BaseHandleFragmentViewModel (application) {
    /**
     * Set to Unit only on success, so it carries no data beyond the fact that the reset completed.
     */
    val passwordResetDone = SingleLiveEvent<Unit>()

    fun resetPassword(onetimeTid: String, newPassword: String, confirmCode: String) {
        // Progress shown here is hidden again only inside handleSuccess or onFailure.
        showProgress()
        viewModelScope.launch {
            passwordResetRepository.resetPassword(onetimeTid, newPassword, confirmCode,
                object : OnApiCallBack.OnSuccess<Unit> {
                    override suspend fun onSucceed(code: Int, data: Unit) {
                        handleSuccess(code, data)
                    }
                },
                OnApiCallBack.OnFailed {code, error ->
                    onFailure(code, error)
                })
        }
    }

    private fun handleSuccess(i: Int, unit: Unit?) {
        passwordResetDone.value = Unit
        hideProgress()
    }

    private fun onFailure(i: Int, data: ErrorData?) {
        hideProgress()
    }
}
