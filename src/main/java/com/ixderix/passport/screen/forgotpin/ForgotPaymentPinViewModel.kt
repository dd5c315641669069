/*
 * Drives a forgot-payment-PIN screen. It checks the user's password with the server and, depending
 * on the result code, either reports an error or fetches the app status to choose the next screen.
 * passwordAuthentication starts the flow and turns progress on. On two result codes it hands off
 * to getAppStatus, which turns progress off and emits a NextType. Results reach the screen through
 * two single-shot events, and the stored customer id, payment PIN and lock state are read from or
 * changed in appPref and lockPref.
 */
package com.ixderix.passport.screen.forgotpin

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.PasswordAuthenticationResponse
import com.ixderix.passport.models.response.checkPaymentStatus
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.PasswordAuthenticationRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.clearLockState
import com.ixderix.passport.utils.isLocked
import kotlinx.coroutines.launch

class ForgotPaymentPinViewModel(
    application: Application,
    private val appPref: AppPref,
    private val lockPref: LockPref,
    private val passwordRepository: PasswordAuthenticationRepository,
    private val appStatusRepository: AppStatusRepository,
) : BaseHandleActivityViewModel(application) {

    /**
     * Set only when a status check succeeds, and its value picks the screen to open next.
     */
    val nextTypeLiveEvent = SingleLiveEvent<NextType>()
    val errorTypeLiveEvent = SingleLiveEvent<ErrorType>()

    enum class NextType {
        HOME, RESTORE_PIN_CODE
    }

    /**
     * messageId is the string resource the screen shows for each error.
     */
    enum class ErrorType(@StringRes val messageId: Int) {
        INVALID_PARAMETER(R.string.invalid_password),
        ACCOUNT_LOCK(R.string.account_locked),
        OTHER_ERROR(R.string.api_error_message)
    }

    /**
     * Called only from the password success path, which has already turned progress on, so each
     * callback turns it off. A failed fetch sets no event, so the screen stays where it is.
     */
    private fun getAppStatus(customerId: String) {
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(
                customerId = customerId,
                success = object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                    override suspend fun onSucceed(statusCode: Int, response: AppStatusResponse) {
                        postProgress(false)
                        when (response.checkPaymentStatus(appPref)) {
                            CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE -> {
                                nextTypeLiveEvent.value = NextType.RESTORE_PIN_CODE
                            }
                            else -> {
                                // Every status other than PAYMENT_PRIMARY_PHONE empties the stored
                                // payment PIN and clears the CHECK_PIN_CODE lock before going
                                // home.
                                appPref.paymentPinCode().put("")
                                lockPref.clearLockState(LockPref.Tag.CHECK_PIN_CODE)
                                nextTypeLiveEvent.value = NextType.HOME
                            }
                        }
                    }
                },
                failed = OnApiCallBack.OnFailed { _, _ -> postProgress(false) }
            )
        }
    }

    fun passwordAuthentication(password: String) {
        // The id is read once and forced non-null below. If none is stored, the !! throws and no
        // request is sent.
        val customerId = appPref.customerId().get()
        postProgress(true)
        viewModelScope.launch {
            passwordRepository.authenticatePassword(
                userId = customerId!!,
                password = password,
                success = object : OnApiCallBack.OnSuccess<PasswordAuthenticationResponse> {
                    override suspend fun onSucceed(
                        statusCode: Int,
                        response: PasswordAuthenticationResponse
                    ) {
                        // For example, "CO-AT1004" gives ACCOUNT_LOCK. The two status codes give
                        // null, so no error is posted and progress stays on until getAppStatus
                        // finishes.
                        val errorType = when (response.resultCode) {
                            "CO-AT1003" -> ErrorType.INVALID_PARAMETER
                            "CO-AT1004" -> ErrorType.ACCOUNT_LOCK
                            "CO-SC0003",
                            "CO-SC0006" -> {
                                getAppStatus(customerId!!)
                                null
                            }
                            else -> ErrorType.OTHER_ERROR
                        }
                        errorType?.let {
                            postProgress(false)
                            errorTypeLiveEvent.value = it
                        }
                    }
                },
                failed = OnApiCallBack.OnFailed { _, _ -> postProgress(false) }
            )
        }
    }

    fun getUnifyIdMailAddress(): String {
        // Returns an empty string when decryption gives null.
        return appPref.unifyIdMailAddress().decryptString(getApplication()) ?: ""
    }

    fun isCheckPinCodeEnabled(): Boolean {
        return lockPref.isLocked(LockPref.Tag.CHECK_PIN_CODE)
    }

}
