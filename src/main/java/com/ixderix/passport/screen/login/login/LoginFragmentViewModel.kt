/*
 * Drives a login screen: it loads five captcha images, validates the e-mail and password input,
 * and sends the login request through LoginRepository. prepareLogin clears WebView cookies and
 * then requests login preparation, which returns five captcha data strings. Each string is fetched
 * as SVG text and stored in captchaImage1 to captchaImage5, and loginEnabledLiveData turns true
 * once all five are set. Normalized e-mail text flows through emailTextChannel into emailErrors,
 * and isLoginButtonEnabled combines those errors with password validity and focus. login maps the
 * returned result code to authorize, navigation to the terms step, or a loginErrorEvent, and reset
 * clears the captchas before preparing again.
 */
package com.ixderix.passport.screen.login.login

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.webkit.CookieManager

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.caverock.androidsvg.SVG
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.hasUnifyIdSid
import com.ixderix.passport.extensions.removeWhitespace
import com.ixderix.passport.extensions.toHalfWidth
import com.ixderix.passport.models.response.LoginResponse
import com.ixderix.passport.models.response.PrepareLoginResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.LoginRepository
import com.ixderix.passport.screen.login.BaseLoginFragmentViewModel
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.EmailError
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LoginUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class LoginFragmentViewModel(
    private val loginType: LoginType,
    private val mailAddress: String? = null,
    application: Application,
    appStatusRepository: AppStatusRepository,
    private val appPref: AppPref,
    private val appRepository: ApplicationRepository,
    private val loginRepository: LoginRepository
) : BaseLoginFragmentViewModel(
    application,
    appPref,
    appRepository,
    appStatusRepository,
    loginRepository
) {

    /**
     * Runs before the properties declared below it are initialized, because Kotlin runs
     * initializers in declaration order, so this block must not read them.
     */
    init {
        if (loginType == LoginType.MIGRATION_NEED_LOGIN) {
            navigate(LoginFragmentDirections.actionWithoutArgs())
        }
    }

    /**
     * Holds the SVG text of the first captcha; the five fields map to captcha indexes 0 to 4 in
     * order, and null means not loaded yet.
     */
    val captchaImage1 = MutableLiveData<String?>()
    val captchaImage2 = MutableLiveData<String?>()
    val captchaImage3 = MutableLiveData<String?>()
    val captchaImage4 = MutableLiveData<String?>()
    val captchaImage5 = MutableLiveData<String?>()

    /**
     * Third input to isLoginButtonEnabled; the fragment sets it through setEmailFocused.
     */
    private val emailFocused = MutableStateFlow(false)

    /**
     * Holds the collector started by onEmailInputEditFocusChanged; while it is null,
     * onEmailInputEditTextChanged validates the text itself.
     */
    private var emailValidationJob: Job? = null

    // Keeps only the latest normalized e-mail text
    private val emailTextChannel = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * With replay = 1, a collector started later gets the last emitted text at once, so a focus
     * change revalidates without waiting for new typing.
     */
    val emailText: Flow<String> = emailTextChannel

    /**
     * Starts as [Blank] so the login button stays disabled until some text validates cleanly.
     */
    private val mutableEmailErrors = MutableStateFlow<List<EmailError>>(listOf(EmailError.Blank))
    val emailErrors: StateFlow<List<EmailError>> = mutableEmailErrors

    private val passwordValid = MutableStateFlow(false)

    // Enables the login button
    val isLoginButtonEnabled: Flow<Boolean> = combine(emailErrors, passwordValid, emailFocused) { emailErrors, passwordValid, emailFocused ->
        emailErrors.isEmpty() && passwordValid && emailFocused
    }

    // Becomes true once all five captcha images are loaded
    val loginEnabledLiveData = MediatorLiveData<Boolean>().apply {
        // One observer is shared by all five sources, so any captcha change rechecks all five.
        val observer = Observer<Any?> { updateLoginEnabled() }
        addSource(captchaImage1, observer)
        addSource(captchaImage2, observer)
        addSource(captchaImage3, observer)
        addSource(captchaImage4, observer)
        addSource(captchaImage5, observer)
    }

    /**
     * The order decides the source: migration reads through LoginUtils, then the constructor
     * argument is used, then the decrypted stored address; each null lookup falls back to "".
     */
    val mailAddressValue: String
        get() = when {
            loginType == LoginType.MIGRATION_NEED_LOGIN ->
                LoginUtils.getMailAddress(getApplication()) ?: ""
            mailAddress != null -> mailAddress
            else ->
                appPref.unifyIdMailAddress().decryptString(getApplication()) ?: ""
        }

    // Mail address icon
    fun buildHintWithIcon1(context: Context): SpannableStringBuilder {
        // The first of the two leading spaces is covered by the ImageSpan over range 0 to 1, and
        // the second leaves a gap before the label.
        val builder = SpannableStringBuilder("  ${context.getString(R.string.sc00209_m_mail_address)}")
        val span = ImageSpan(context, R.drawable.ic_sessionexpired)
        builder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }

    // Password icon
    fun buildHintWithIcon2(context: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder("  ${context.getString(R.string.sc00207_m_password)}")
        val span = ImageSpan(context, R.drawable.ic_key72)
        builder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }

    val isSessionExpired: Boolean
        get() = loginType == LoginType.SESSION_EXPIRED

    /**
     * Registered here means hasUnifyIdSid is true for appPref.
     */
    fun isSessionExpiredAndRegistered(): Boolean {
        return isSessionExpired && appPref.hasUnifyIdSid()
    }

    fun isSessionExpiredAndUnregistered(): Boolean {
        return isSessionExpired && !appPref.hasUnifyIdSid()
    }

    /**
     * showProgress runs here, but hideProgress runs only on the error codes and inside
     * navigateToNextStep; the CO-SC0003 branch hands the next step to authorize.
     */
    fun login(mailAddress: String, password: String, captcha: String) {
        showProgress()
        viewModelScope.launch {
            loginRepository.login(mailAddress, password, captcha, object : OnApiCallBack.OnSuccess<LoginResponse> {
                override suspend fun onSucceed(statusCode: Int, body: LoginResponse) {
                    // The non-null branches are errors, while the null branches have already acted
                    // on the response.
                    val error = when (body.resultCode) {
                        "CO-SC0003" -> {
                            authorize(mailAddress)
                            null
                        }
                        "CO-AT1003" -> LoginError.UnifyIdInvalidParameterError(statusCode, body.resultCode)
                        "CO-AT1004" -> LoginError.UnifyIdAccountLockedError(statusCode, body.resultCode)
                        "CO-SC0006" -> {
                            navigateToNextStep(mailAddress)
                            null
                        }
                        else -> LoginError.UnifyIdCommonError(statusCode, body.resultCode) }
                    if (error != null) {
                        hideProgress()
                        // Only the error branches reach this point.
                        loginErrorEvent.value = error
                    }
                }
            })
        }
    }

    fun setEmailFocused(value: Boolean) {
        emailFocused.value = value
    }

    fun onEmailInputEditFocusChanged(hasFocus: Boolean) {
        // Cancelling the old collector leaves a single collector, so validation always uses the
        // latest hasFocus value.
        emailValidationJob?.cancel()
        emailValidationJob = viewModelScope.launch {
            // The replayed last text arrives first, so the errors update for the new focus state
            // right away.
            emailTextChannel.collect { email ->
                mutableEmailErrors.value = InputRuleUtils.validateEmail(email, hasFocus, true)
            }
        }
    }

    fun onEmailInputEditTextChanged(email: String) {
        viewModelScope.launch {
            // The text is normalized before it is emitted, so the flow and the validation see the
            // same form.
            val blured = email.removeWhitespace().toHalfWidth()
            emailTextChannel.emit(blured)

            // After the first focus change the collector does the validating; before that,
            // validateEmail runs with its default arguments.
            if (emailValidationJob == null) {
                mutableEmailErrors.value = InputRuleUtils.validateEmail(blured)
            }
        }
    }

    fun onPasswordChanged(password: String) {
        // Only the password length is checked.
        passwordValid.value = InputRuleUtils.run { password.isValidPasswordLength() }
    }

    /**
     * The images are cleared and the flag set to false first, so the login stays disabled until a
     * full new set arrives; updateLoginEnabled never sets true while any image is null.
     */
    fun reset() {
        captchaImage1.value = null
        captchaImage2.value = null
        captchaImage3.value = null
        captchaImage4.value = null
        captchaImage5.value = null
        loginEnabledLiveData.value = false
        prepareLogin()
    }

    /**
     * index and data are passed to requestVerification, and updateImage runs only from the success
     * callback.
     */
    private suspend fun fetchCaptcha(index: Int, data: String, updateImage: (String) -> Unit) {
        loginRepository.requestVerification(index, data, object : OnApiCallBack.OnSuccess<String> {
            override suspend fun onSucceed(statusCode: Int, svg: String) {
                // getFromString parses the SVG, and a parse exception stops the call before
                // updateImage.
                val image: SVG = SVG.getFromString(svg)

                val picture: Bitmap = Bitmap.createBitmap(
                    image.documentWidth.toInt(),
                    image.documentHeight.toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(picture)
                canvas.drawRGB(255, 255, 255)
                image.renderToCanvas(canvas)

                // updateImage receives the raw SVG text, not the bitmap.
                updateImage(svg)
            }
        })
    }

    /**
     * Each check returns at the first null; this method never sets false itself, reset does that.
     */
    private fun updateLoginEnabled() {
        if (captchaImage1.value == null) return
        if (captchaImage2.value == null) return
        if (captchaImage3.value == null) return
        if (captchaImage4.value == null) return
        if (captchaImage5.value == null) return

        loginEnabledLiveData.value = true
    }

    private fun navigateToNextStep(mailAddress: String) {
        hideProgress()
        navigate(LoginFragmentDirections.actionLoginToUnifyIdTerms(mailAddress))
    }

    fun prepareLogin() {
        // removeAllCookies works asynchronously, so preparation starts in its callback, after the
        // old cookies are gone.
        CookieManager.getInstance().removeAllCookies { onCookiesCleared(it) }
    }

    /**
     * The success flag is not checked, so preparation goes ahead whatever the clearing result.
     */
    private fun onCookiesCleared(success: Boolean?) {
        viewModelScope.launch {
            loginRepository.prepareLogin(object : OnApiCallBack.OnSuccess<PrepareLoginResponse> {
                override suspend fun onSucceed(statusCode: Int, body: PrepareLoginResponse) {
                    // Requires code CO-SC0001 and exactly five images; a null list makes size
                    // null, which fails the != 5 test and reports an error.
                    if (body.resultCode != "CO-SC0001" || body.captchaImages?.size != 5) {
                        loginErrorEvent.value = LoginError.UnifyIdPrepareLoginError(statusCode, body.resultCode)
                        return
                    }

                    // The index chooses the slot, for example index 2 fills captchaImage3; an
                    // index outside 0 to 4 matches no branch.
                    body.captchaImages?.forEachIndexed { index, imageData ->
                        fetchCaptcha(index, imageData) { image ->
                            when (index) {
                                0 -> captchaImage1.value = image
                                1 -> captchaImage2.value = image
                                2 -> captchaImage3.value = image
                                3 -> captchaImage4.value = image
                                4 -> captchaImage5.value = image
                            }
                        }
                    }
                }
            })
        }
    }

    companion object
}
