/*
 * Runs the sign-up screen. It cleans and checks the typed email and enables the next button only
 * when that email is valid and an outside flag is set. For the migration type, a next tap with no
 * refresh token activates the stored customer, then sends the device language, clears temp-user
 * info and fetches app status. A tap with a refresh token fetches app status directly. The status
 * result fires countryEvent or proceedEvent. Sending the sign-up mail stores temp-user info and
 * then opens the confirm screen with the returned one-time id.
 */
package com.ixderix.passport.screen.signup.signup

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.hasRefreshToken
import com.ixderix.passport.extensions.removeWhitespace
import com.ixderix.passport.extensions.toHalfWidth
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.request.LanguageRequest
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.SendSignupMailResponse
import com.ixderix.passport.models.response.SignUpResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.SignUpRepository
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.EmailError
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LanguageUtils
import com.ixderix.passport.utils.LoginUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.Locale

class SignUpViewModel(
    private val signUpType: SignUpType,
    application: Application,
    private val appPref: AppPref,
    private val applicationRepository: ApplicationRepository,
    private val signUpRepository: SignUpRepository,
    private val userRepository: UserRepository,
    private val appStatusRepository: AppStatusRepository,
) : BaseHandleFragmentViewModel(application) {

    // 仮ユーザーの場合は自動で画面遷移
    init {
        // This runs during construction, so a migration-type view model asks to navigate to the
        // finish action before any input.
        if (signUpType == SignUpType.MIGRATION_TEMP_USER) {
            navigate(SignUpFragmentDirections.actionSignUpFinish())
        }
    }

    // 仮ユーザーを認証
    private fun activationWithAppId() {
        // This progress is hidden only at the end of the chain: by the failure callback below, or
        // by getAppStatus's callbacks after the language update.
        showProgress()
        // get() may give null, and the !! below then throws inside the launched coroutine instead
        // of calling either callback.
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            userRepository.activateCustomerWithAppId(
                appPref,
                customerId!!,
                object : OnApiCallBack.OnSuccess<SignUpResponse> {
                    override suspend fun onSucceed(code: Int, data: SignUpResponse) {
                        // putLanguage runs its block on both success and failure, so a failed
                        // language update still clears temp info and fetches status.
                        putLanguage {
                            LoginUtils.clearAllTempUserInfo(getApplication())
                            getAppStatus()
                        }
                    }
                },
                object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, error: ErrorData) {
                        hideProgress()
                    }
                }
            )
        }
    }

    // 言語設定を更新
    private fun putLanguage(finally: () -> Unit) {
        val customerId = appPref.customerId().get()
        val locale = Locale.getDefault()
        // The language code comes from the device's default locale at call time, not from any
        // stored setting.
        val language = LanguageUtils.toAppLanguageCode(locale)
        viewModelScope.launch {
            applicationRepository.putLanguage(
                customerId!!,
                language,
                object : OnApiCallBack.OnSuccess<LanguageRequest> {
                    override suspend fun onSucceed(code: Int, data: LanguageRequest) {
                        finally()
                    }
                },
                object : OnApiCallBack.OnFailed {
                    // Failure runs the same block as success, so callers always continue their
                    // chain.
                    override fun onFailure(code: Int, error: ErrorData) {
                        finally()
                    }
                },
            )
        }
    }

    // アプリステータスを取得
    fun getAppStatus() {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(
                customerId!!,
                success = object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                    override suspend fun onSucceed(code: Int, response: AppStatusResponse) {
                        val countryCode = response.countryCode
                        // A null, empty or whitespace-only code such as "  " fires proceedEvent,
                        // and any other code fires countryEvent. Progress is then hidden in both
                        // cases.
                        if (!countryCode.isNullOrBlank()) countryEvent.value =
                            Unit else proceedEvent.value = Unit
                        hideProgress()
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, error: ErrorData) {
                        hideProgress()
                    }
                }
            )
        }
    }

    //region LiveData

    val proceedEvent = SingleLiveEvent<Unit>()
    /**
     * These fields are set up after the init block above, so init must not touch them.
     */
    val countryEvent = SingleLiveEvent<Unit>()

    //endregion

    //region Email

    private val mutableEmailInput =
        MutableSharedFlow<String>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * The backing flow replays only its latest value and drops the oldest when full. A collector
     * started on a focus change therefore sees the current email at once, and emit never suspends.
     */
    val emailInput: Flow<String> get() = mutableEmailInput

    /**
     * It starts as Blank, so the next button stays disabled until a valid email has been checked.
     */
    private val mutableEmailErrors = MutableStateFlow<List<EmailError>>(listOf(EmailError.Blank))

    val emailErrors: StateFlow<List<EmailError>> get() = mutableEmailErrors

    private var emailFocusJob: Job? = null

    /**
     * Each call replaces the previous collector with one that revalidates the latest email, and
     * every later one, with this focus state.
     */
    fun onEmailInputEditFocusChanged(hasFocus: Boolean) {
        // The old collector is cancelled first, so only one collector, with the latest focus
        // state, keeps writing errors.
        emailFocusJob?.cancel()
        emailFocusJob = viewModelScope.launch {
            mutableEmailInput.collect { email ->
                mutableEmailErrors.value =
                    InputRuleUtils.validateEmail(email, hasFocus)
            }
        }
    }

    fun onEmailInputEditTextChanged(email: String) {
        viewModelScope.launch {
            // Whitespace is removed and characters are converted to half-width before both
            // emitting and checking, so every consumer sees the same cleaned text.
            val formatEmail = email.removeWhitespace().toHalfWidth()
            mutableEmailInput.emit(formatEmail)
            // This check passes no focus flag, and any running focus collector also gets the emit
            // above and writes its own result to the same state.
            mutableEmailErrors.value = InputRuleUtils.validateEmail(formatEmail)
        }
    }

    //endregion Email

    //region Button

    private val nextEnabledState = MutableStateFlow(false)

    /**
     * Both inputs must agree: for example, no errors with the flag false still gives false.
     */
    private val isNextButtonEnabled: Flow<Boolean> = combine(
        emailErrors,
        nextEnabledState
    ) { emailErrors, nextEnabledState ->
        emailErrors.isEmpty() && nextEnabledState
    }

    /**
     * This is read from the repository on each access and not cached here.
     */
    val storedAppValue: String? get() = applicationRepository.getTermsOfMemberIdUrl()

    fun getNextButtonEnabled(): Flow<Boolean> {
        return isNextButtonEnabled
    }

    fun onNextClicked() {
        // A refresh token means the customer is already signed in. Temp info is cleared, and
        // migration skips activation and the language update and only fetches status.
        if (appPref.hasRefreshToken()) {
            LoginUtils.clearAllTempUserInfo(getApplication())
            if (signUpType == SignUpType.MIGRATION_TEMP_USER) {
                showProgress()
                getAppStatus()
            } else {
                proceedEvent.value = Unit
            }
        } else {
            // Without a token, migration goes through activationWithAppId, which shows its own
            // progress. Other types just fire proceedEvent.
            if (signUpType == SignUpType.MIGRATION_TEMP_USER) {
                activationWithAppId()
            } else {
                proceedEvent.value = Unit
            }
        }
    }

    /**
     * This is the second input to the button state. While it is false the button stays disabled
     * even with a valid email.
     */
    fun setNextEnabledState(enabled: Boolean) {
        nextEnabledState.value = enabled
    }

    //endregion Button

    fun sendSignUpMail(mailAddress: String) {
        showProgress()
        viewModelScope.launch {
            signUpRepository.sendSignupMail(
                mailAddress,
                object : OnApiCallBack.OnSuccess<SendSignupMailResponse> {
                    override suspend fun onSucceed(code: Int, response: SendSignupMailResponse) {
                        // Temp-user info is saved before navigating, so it is stored by the time
                        // the confirm screen opens.
                        LoginUtils.saveTempUserInfo(
                            context = getApplication(),
                            type = LoginUtils.TempUserInfoType.SIGN_UP,
                            mail = mailAddress,
                            oneTimeTid = response.onetimeTid
                        )
                        navigateToSignUpConfirm(mailAddress, response.onetimeTid)
                        hideProgress()
                    }
                },
                object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, error: ErrorData) {
                        hideProgress()
                    }
                })
        }
    }

    fun navigateToSignUpConfirm(mailAddress: String, onetimeTid: String) {
        val direction =
            SignUpFragmentDirections.actionSignUpToSignUpConfirm(
                onetimeTid = onetimeTid,
                mailAddress = mailAddress
            )
        // The address and one-time id are passed as navigation arguments to the confirm
        // destination.
        navigate(direction)
    }
}
