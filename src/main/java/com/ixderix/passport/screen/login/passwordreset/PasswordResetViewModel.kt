/*
 * Backs the password reset screen by validating the typed email and sending the reset mail. Each
 * text change is cleaned, replayed through a shared flow and validated at once. Each focus change
 * restarts a collector on that flow that validates again with the new focus state. Both paths
 * write one validation state flow, so the last write wins. Sending shows progress, calls the
 * repository, and on success posts the returned onetimeTid before hiding progress.
 */
package com.ixderix.passport.screen.login.passwordreset

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.removeWhitespace
import com.ixderix.passport.extensions.toHalfWidth
import com.ixderix.passport.models.response.SendPasswordResetMailResponse
import com.ixderix.passport.repositories.PasswordResetRepository
import com.ixderix.passport.utils.EmailError
import com.ixderix.passport.utils.InputRuleUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PasswordResetViewModel(
    application: Application,
    private var passwordResetRepository: PasswordResetRepository
) : BaseHandleFragmentViewModel(application) {
    /**
     * Receives the onetimeTid from a successful reset-mail response.
     */
    val tidEvent = SingleLiveEvent<String>()
    val navigateEvent = SingleLiveEvent<Bundle>()

    // EmailTextField用バリデーション
    private val emailInputFlow = MutableSharedFlow<String>(
        replay = 1, // 最新1件だけ記憶しておく（新規購読しても1件再送）
        extraBufferCapacity = 0, // 購読側が遅いときバッファを持たない
        onBufferOverflow = BufferOverflow.DROP_OLDEST // 溢れたら古いものを捨てる
    )
    val emailFlow: Flow<String> = emailInputFlow

    /**
     * Starts with no errors, so nothing is flagged before the user types or changes focus.
     */
    private val validationStateMutable = MutableStateFlow<List<EmailError>>(emptyList())
    val validationStateFlow: StateFlow<List<EmailError>> = validationStateMutable
    private var emailFocusJob: Job? = null

    /***
     * メールアドレスフォーカス変更
     */
    fun onEmailInputEditFocusChanged(hasFocus: Boolean) {
        // Cancelling first keeps at most one collector alive, so an older collector cannot keep
        // validating with an outdated hasFocus.
        emailFocusJob?.cancel()
        emailFocusJob = viewModelScope.launch {
            // The collector never completes, so it lives until the next focus change or until viewModelScope is cancelled.
            // Because replay is 1, it first validates the latest emitted text using this call's
            // hasFocus.
            emailInputFlow.collect { value ->
                validationStateMutable.value =
                    InputRuleUtils.validateEmail(value, hasFocus, true)
            }
        }
    }

    /***
     * メールアドレステキスト監視
     */
    fun onEmailInputEditTextChanged(email: String) {
        viewModelScope.launch {
            // Whitespace is removed before the width conversion, and the converted text feeds both
            // the focus collector and the immediate validation below.
            val cleaned = email.removeWhitespace()
            val converted = cleaned.toHalfWidth()

            // Flowに通知してfocusOutリスナーを動かす
            emailInputFlow.emit(converted)
            // その場でもバリデーション
            validationStateMutable.value =
                InputRuleUtils.validateEmail(converted)
        }
    }

    /***
     * パスワード再設定メール送信
     */
    fun sendPasswordResetMail(mailAddress: String) {
        // Progress is shown before the request starts, and each callback path hides it again.
        showProgress()
        viewModelScope.launch {
            passwordResetRepository.sendPasswordResetMail(
                mailAddress,
                object : OnApiCallBack.OnSuccess<SendPasswordResetMailResponse> {
                    override suspend fun onSucceed(
                        code: Int,
                        data: SendPasswordResetMailResponse
                    ) {
                        // postValue can be called from any thread, so this works whichever
                        // dispatcher runs the callback.
                        tidEvent.postValue(data.onetimeTid)
                        hideProgress()
                    }
                },
                OnApiCallBack.OnFailed { _, _ -> hideProgress() },
            )
        }
    }
}
