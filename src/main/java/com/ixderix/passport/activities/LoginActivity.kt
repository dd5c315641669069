/*
 * Drives the sign-in screen: it reads the account and password fields, enables the sign-in button
 * only for valid input, and hands the credentials to LoginViewModel. The result comes back through
 * LiveData events observed in setupObservers. Those events lead to field errors or dialogs, to a
 * prefilled account id, to analytics plus navigation on success, or to unlocking the account
 * field. The @AfterViews entry point must build the view models before setupViews runs, because
 * setupViews reads loginViewModel. The LoginType extra picks the title and the visible notes, and
 * it decides whether back navigation works.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.LinkTextStyle
import com.ixderix.passport.extensions.normalize
import com.ixderix.passport.extensions.hideKeyboard
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.extensions.setClickableLink
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.CustomerInfoViewModel
import com.ixderix.passport.viewmodels.LoginViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox

@EActivity
open class LoginActivity : SBaseAppCompatActivity() {

    /**
     * Assigned in setupObservers; reading it before that throws
     * UninitializedPropertyAccessException, which is why setupObservers runs before setupViews.
     */
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var customerInfoViewModel: CustomerInfoViewModel

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * Created in disableAutofill and read later by the customer-status observer to get the stored
     * customer id for analytics.
     */
    private lateinit var appPref: AppPref_

    /**
     * Only read in navigateAfterLogin, for statuses other than Completed.
     */
    @Extra
    @JvmField
    var fromRegister: Boolean = false

    /**
     * Passed to loginViewModel.getLoginUserId to decide the prefilled account id; submitLogin uses
     * a local of the same name, not this field.
     */
    @Extra
    @JvmField
    var userId: String? = null

    // ログインタイプ
    @Extra
    @JvmField
    var loginType: LoginType = LoginType.Normal

    /**
     * Normal sets the toolbar title and is the only type that allows back navigation;
     * SessionsExpired shows the expiry notes and the other-user link; UserNotFound shows the
     * reinstall note.
     */
    enum class LoginType {
        Normal,
        FromRegister,
        SessionsExpired,
        UserNotFound,
        OtherNeedLogin
    }

    /**
     * Runs once the views are bound: preferences first, then view models and observers, then view
     * setup that depends on the view model, and finally screen tracking.
     */
    @AfterViews
    fun disableAutofill() {
        appPref = AppPref_(this)

        setupObservers()
        setupViews()

        // The observer is tied to this activity's lifecycle, so LOGIN screen tracking follows the
        // lifecycle without further calls here.
        ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.LOGIN).let {
            lifecycle.addObserver(it)
        }
    }

    @Click
    fun onSignInClick() {
        Exclusive.getInstance().execute {
            submitLogin()
        }
    }

    @Click
    fun onTogglePasswordVisibility() {
        // Get the EditText for the password field
        val editText = findViewById<CommonTextField>(R.id.ctf_password).inputEditText

        // If the password field has no inner EditText, nothing happens; the checkbox state is read
        // at click time, so checked shows the plain text and unchecked masks it again.
        editText?.apply {
            // Toggle the password visibility based on the CheckBox state
            transformationMethod = if (findViewById<AppCompatCheckBox>(R.id.acb_password).isChecked) {
                // Show password
                HideReturnsTransformationMethod.getInstance()
            } else {
                // Hide password
                PasswordTransformationMethod.getInstance()
            }
        }
    }

    @Click
    fun onForgotPasswordClick() {
        Exclusive.getInstance().execute {
            openPasswordReset()
        }
    }

    private fun setupObservers() {
        loginViewModel = ViewModelUtils.getViewModel(this, LoginViewModel::class.java)
        customerInfoViewModel = ViewModelUtils.getViewModel(this, CustomerInfoViewModel::class.java)

        // Error path: the progress indicator is hidden first, then showErrorDialog picks a field
        // error or a dialog by the AWSData kind.
        loginViewModel.awsDataEvent.observe(this, Observer {
            hideProgress()
            showErrorDialog(it)
        })

        // The emitted string replaces the account field text, and the id-change dialog follows.
        loginViewModel.stringEvent.observe(this, Observer { newId ->
            hideProgress()

            findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.setText(newId)

            showNeedOldUserLoginDialog()
        })

        loginViewModel.customerStatusEvent.observe(this, Observer {
            val customerId =
                appPref.customerId().get()

            // Custom dimensions: 1 = user id, 4 = logged in, 7 = registration progress
            val customDimensions = if (customerId.isNullOrBlank()) {
                mapOf(
                    4 to "LOGGED_IN",
                    7 to "DONE"
                )
            } else {
                mapOf(
                    1 to customerId,
                    4 to "LOGGED_IN",
                    7 to "DONE"
                )
            }

            // The temporary sign-up / reset info is cleared once signed in, before tracking and
            // navigation, so it is done even if navigation is held back by the dialog.
            LoginUtils.clearAllTempUserInfo(this)

            analyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.LOGIN,
                GoogleAnalyticsUtils.TrackActions.DONE_LOGIN,
                null,
                customDimensions
            )

            // This reads the current value of clearTypeEvent rather than observing it. With All,
            // navigation waits until the dialog button is tapped; otherwise it happens at once.
            if (loginViewModel.clearTypeEvent.value == LoginViewModel.ClearType.All) {
                showClearCreditCardDialog(it)
            } else {
                navigateAfterLogin(it)
            }
        })

        // Posted true by the session-expired link (see setupViews). The field is reset only if it
        // was locked; an already editable field keeps its text.
        loginViewModel.booleanEvent.observe(this, Observer {
            if (it == true) {
                if (findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.isEnabled == false) {
                    findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.isEnabled = true
                    findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.setText("")
                    findViewById<CommonTextField>(R.id.ctf_account).inputLayout?.setBoxBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorWhite
                        )
                    )
                }
            }
        })
    }

    private fun setupViews() {
        if (loginType == LoginType.Normal) {
            setToolbarTitleRes(R.string.sign_in_nav_title)
        } else {
            setTitleText(getText(R.string.sign_in_nav_title))
        }

        // Starts disabled; the text watchers below call updateLoginButton to enable it.
        findViewById<Button>(R.id.btn_sign_in).isEnabled = false

        // A non-blank id locks the account field with that id and the inactive background colour;
        // a blank or null id leaves it editable, empty and white.
        val loginUserId = loginViewModel.getLoginUserId(userId)

        if (loginUserId.isNullOrBlank()) {
            findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.isEnabled = true
            findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.setText("")
            findViewById<CommonTextField>(R.id.ctf_account).inputLayout?.setBoxBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorWhite
                )
            )
        } else {
            findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.isEnabled = false
            findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.setText(loginUserId)
            findViewById<CommonTextField>(R.id.ctf_account).inputLayout?.setBoxBackgroundColor(
                ContextCompat.getColor(this, R.color.colorPromotionCodeInputInactiveBg)
            )
        }

        // Both fields re-run the button check after every edit, so the button state always matches
        // the current input.
        findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.addTextChangedListener(AfterTextChangedWatcher {
            updateLoginButton()
        })

        findViewById<CommonTextField>(R.id.ctf_password).inputEditText?.addTextChangedListener(AfterTextChangedWatcher {
            updateLoginButton()
        })

        // The link inside tv_input_other_user_id posts true to booleanEvent, which unlocks the
        // account field for another user id.
        if (loginType == LoginType.SessionsExpired) {
            findViewById<TextView>(R.id.tv_session_expired_note).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_input_other_user_id).visibility = View.VISIBLE
            val text = getString(R.string.sign_in_session_expired_input_user_id_note)
            val mask = getString(R.string.sign_in_session_expired_input_user_id_note_mask)

            findViewById<TextView>(R.id.tv_input_other_user_id).setClickableLink(text, mask, LinkTextStyle.BOLD_WITH_UNDERLINE) {
                loginViewModel.postAuthSucceed(true)
            }
        } else {
            findViewById<TextView>(R.id.tv_session_expired_note).visibility = View.GONE
            findViewById<TextView>(R.id.tv_input_other_user_id).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_need_reinstall_note).visibility =
            if (loginType == LoginType.UserNotFound) View.VISIBLE else View.GONE

        // Only styles the link text; the click itself is not wired here.
        findViewById<TextView>(R.id.tv_forgot_password).apply {
            val text = getString(R.string.sign_in_forget_password_link)
            val mask = getString(R.string.sign_in_forget_password_link_mask)

            setBoldLinkText(text, mask)
        }
    }

    /**
     * Example: account "abc" plus a password that passes the length rule enables the button; a
     * blank account disables it whatever the password.
     */
    private fun updateLoginButton() {
        // Enabled only when the account is not blank and the password passes
        // `InputRuleUtils.isValidPasswordLength`.
        findViewById<Button>(R.id.btn_sign_in).isEnabled = !findViewById<CommonTextField>(R.id.ctf_account).text.isNullOrBlank() &&
                findViewById<CommonTextField>(R.id.ctf_password).text.isValidPasswordLength()
    }

    /**
     * Null data is ignored. it.message is a string resource id, and the error is tracked for every
     * kind before the branch below.
     */
    private fun showErrorDialog(data: AWSData?) {
        data?.let {
            val errorMessage = resources.getString(it.message)

            analyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.LOGIN,
                GoogleAnalyticsUtils.TrackActions.ERROR_MAIL_SEND, errorMessage
            )

            // The user-not-found and not-authorized kinds become inline errors on the matching
            // field; network, API and other kinds open dialogs.
            when (it) {
                AWSData.FORGOT_PASSWORD_USER_NOT_FOUND -> {
                    findViewById<CommonTextField>(R.id.ctf_account).error = errorMessage
                }

                AWSData.SIGN_IN_NOT_AUTHORIZED -> {
                    findViewById<CommonTextField>(R.id.ctf_password).error = errorMessage
                }

                AWSData.NET_WORK_ERROR -> {
                    // The empty listeners mean the button only dismisses the dialog.
                    showNetWorkErrorDialog(DialogInterface.OnClickListener { _, _ -> })
                }

                AWSData.API_ERROR -> {
                    showAwsRestErrorDialog(DialogInterface.OnClickListener { _, _ -> })
                }

                else -> {
                    DialogUtils.showDialog(
                        this,
                        errorMessage,
                        DialogInterface.OnClickListener { _, _ -> },
                        true
                    )
                }
            }
        }
    }

    /**
     * Hides the progress indicator before the base class handles the network error, so the spinner
     * does not stay over the error.
     */
    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgress()

        super.onAppNetWorkError(event)
    }

    /**
     * Same order as onAppNetWorkError: the progress indicator is hidden first, then the base class
     * handles the REST error.
     */
    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()

        super.onAppRestError(event)
    }

    private fun showNeedOldUserLoginDialog() {
        DialogUtils.showDialog(
            this,
            getString(R.string.sign_in_id_change_in_progress_error_message),
            DialogInterface.OnClickListener { _, _ -> },
            false
        )
    }

    /**
     * The status is captured so that navigation happens only from the dialog's button.
     */
    private fun showClearCreditCardDialog(status: LoginViewModel.CustomerStatus) {
        DialogUtils.showDialog(
            this,
            getString(R.string.sign_in_session_expired_credit_card_clear_message),
            DialogInterface.OnClickListener { _, _ ->
                navigateAfterLogin(status)
            },
            false
        )
    }

    /**
     * Completed goes to the main task; every other status goes to the first-attribute screen.
     */
    private fun navigateAfterLogin(status: LoginViewModel.CustomerStatus) {
        when (status) {
            LoginViewModel.CustomerStatus.Completed -> {
                TransferUtils.navigateToMainTask(this)
            }

            else -> {
                if (fromRegister) {
                    TransferUtils.navigateToFirstAttribute(this)
                } else {
                    TransferUtils.navigateToFirstAttribute(this)
                }
            }
        }
    }

    /**
     * Old field errors, focus and the keyboard are cleared before the request so the outcome shows
     * on a clean form.
     */
    private fun submitLogin() {
        ViewUtils.clearErrors(findViewById<CommonTextField>(R.id.ctf_account), findViewById<CommonTextField>(R.id.ctf_password))

        findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.clearFocus()
        findViewById<CommonTextField>(R.id.ctf_password).inputEditText?.clearFocus()
        hideKeyboard()

        // Only the account id is passed through normalize; the password is sent exactly as typed.
        val userId = findViewById<CommonTextField>(R.id.ctf_account).text.toString().normalize()
        val password = findViewById<CommonTextField>(R.id.ctf_password).text.toString()

        // No result is returned here; it arrives through the LiveData events observed in
        // setupObservers.
        loginViewModel.login(userId, password)
    }

    private fun openPasswordReset() {
        PasswordResetActivity_.intent(this).start()
    }

    /**
     * Back navigation only works for the Normal type; for every other LoginType the press is
     * consumed and the screen stays.
     */
    override fun onBackPressed() {
        if (loginType == LoginType.Normal) {
            super.onBackPressed()
        }
    }
}
