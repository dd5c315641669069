/*
 * Submits the confirmation code for a user ID change and, once it is accepted, posts the new mail
 * address to contact info. sendConfirmCode runs the two repository calls one after the other
 * inside one coroutine. It shows progress first and hides it either when the change fails or after
 * the mail address post completes.
 */
package com.ixderix.passport.screen.setting.useridchange

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.repositories.UserIdChangeRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

class UserIdChangeConfirmViewModel(
    application: Application,
    private val appPref: AppPref,
    private val userIdChangeRepository: UserIdChangeRepository
) : BaseHandleFragmentViewModel(application) {

    /**
     * Set to Unit only after both the ID change and the mail address post have gone through.
     */
    val confirmedEvent = SingleLiveEvent<Unit>()

    fun sendConfirmCode(mailAddress: String, confirmCode: String, onetimeTid: String) {
        showProgress()
        viewModelScope.launch {
            // mailAddress is not part of this request; it is sent only in the follow-up post once
            // the change succeeds.
            userIdChangeRepository.changeUserId(
                confirmCode,
                onetimeTid,
                success = object : OnApiCallBack.OnSuccess<Unit> {
                    override suspend fun onSucceed(code: Int, data: Unit) {
                        val customerId = appPref.customerId().get()
                        // This needs a stored customer ID, and the !! throws if none is set. On
                        // success, the completion event and hiding the progress happen only in
                        // this callback.
                        userIdChangeRepository.postContactInfoMailAddress(customerId!!, mailAddress) {
                            // 変更完了
                            confirmedEvent.value = Unit
                            hideProgress()
                        }
                    }
                },
                failed = { _, _ -> hideProgress() }
            )
        }
    }
}
