/*
 * Handles a change of the user's login email address. Typed email text is cleaned and validated
 * into a list of errors. The password is checked only for length, and both results combine into
 * the send-button state. On send, the password is authenticated first; only two result codes go on
 * to request the ID-change mail. A successful mail request stores temporary user info and
 * navigates to the confirmation screen with the returned one-time tid.
 */
package com.ixderix.passport.screen.setting.useridchange

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.removeWhitespace
import com.ixderix.passport.extensions.toHalfWidth
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.PasswordAuthenticationResponse
import com.ixderix.passport.models.response.SendIdChangeMailResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.UserIdChangeRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.EmailError
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LoginUtils
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength

class UserIdChangeViewModel(
    application: Application,
    private val appRepository: ApplicationRepository,
    private val userIdChangeRepository: UserIdChangeRepository,
    private val appPref: AppPref
) :
    BaseHandleFragmentViewModel(application) {
    /**
     * Receives the authentication result code whenever it is not one of the two codes that
     * continue to the mail request.
     */
    val resultCodeEvent = SingleLiveEvent<String>()

    /**
     * Replay 1 with DROP_OLDEST keeps only the latest cleaned input, so emit never suspends and a
     * collector started on a focus change sees the current text at once.
     */
    private val _emailInput =
        MutableSharedFlow<String>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val emailInput: Flow<String> = _emailInput
    private val _emailErrors = MutableStateFlow(listOf<EmailError>())
    val emailErrors: StateFlow<List<EmailError>> = _emailErrors

    private val _passwordValid = MutableStateFlow(false)
    /**
     * True only when there are no email errors and the password is valid. At start the errors are
     * empty but the password flag is false, so the button starts disabled.
     */
    val sendButtonEnabled: Flow<Boolean> = combine(emailErrors, _passwordValid) { errors, valid ->
        errors.isEmpty() && valid
    }

    /**
     * The customer id is read from preferences. Navigation and saving happen only when onetimeTid
     * is non-null, but progress is hidden on every success.
     */
    private fun sendUserIdChangeMail(newMailAddress: String) {
        viewModelScope.launch {
            val customerId = appPref.customerId().get()
            userIdChangeRepository.sendUserIdChangeMail(customerId, newMailAddress, onSucceed = object : OnApiCallBack.OnSuccess<SendIdChangeMailResponse>{
                override suspend fun onSucceed(responseCode: Int, result: SendIdChangeMailResponse) {
                    result.onetimeTid?.let {
                        LoginUtils.saveTempUserInfo(getApplication(), LoginUtils.TempUserInfoType.CHANGE_USER_ID, newMailAddress, it)
                        navigateToConfirm(newMailAddress, it)
                    }
                    hideProgress()
                }

            }, onFailed = fun(_: Int, _: ErrorData?) {})
        }
    }

    private var emailFocusJob: Job? = null

    fun onEmailInputEditFocusChanged(hasFocus: Boolean) {
        // Cancelling the previous collector keeps a single collector alive with the latest
        // hasFocus value. Otherwise, earlier collectors would keep writing errors with an old
        // focus flag.
        emailFocusJob?.cancel()
        emailFocusJob = viewModelScope.launch {
            _emailInput.collect {
                _emailErrors.value = InputRuleUtils.validateEmail(it, hasFocus)
            }
        }
    }

    fun onEmailInputEditTextChanged(email: String) {
        viewModelScope.launch {
            // Whitespace is removed and the text converted to half-width before it is emitted or
            // validated, so both use the same string.
            val cleanInput = email.removeWhitespace().toHalfWidth()
            _emailInput.emit(cleanInput)
            _emailErrors.value = InputRuleUtils.validateEmail(cleanInput)
        }
    }

    fun onPasswordInputChanged(password: String) {
        // Only the length rule decides validity.
        val valid = password.isValidPasswordLength()
        _passwordValid.value = valid
    }

    fun passwordAuthentication(newMailAddress: String, password: String) {
        showProgress()
        viewModelScope.launch {
            val customerId = appPref.customerId().get()
            userIdChangeRepository.authenticatePassword(customerId, password, success = object : OnApiCallBack.OnSuccess<PasswordAuthenticationResponse> {
                override suspend fun onSucceed(responseCode: Int, result: PasswordAuthenticationResponse) {
                    // Progress stays shown for the two accepted codes until the mail request
                    // succeeds.
                    when(result.resultCode) {
                        "CO-SC0003", "CO-SC0006" -> {
                            sendUserIdChangeMail(newMailAddress)
                        }
                        else -> {
                            resultCodeEvent.value = result.resultCode
                            hideProgress()
                        }
                    }
                }
            }, failed = fun(_: Int, _: ErrorData?) {})

        }

    }

    /**
     * The address and tid travel as navigation arguments to the confirmation screen.
     */
    fun navigateToConfirm(mailAddress: String, onetimeTid: String) {
        navigate(UserIdChangeFragmentDirections.actionToUserIdChangeConfirmFragment(mailAddress, onetimeTid))
    }
}
