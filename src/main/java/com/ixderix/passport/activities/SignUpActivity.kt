/*
 * Runs the sign-up screen: it collects an email and password, validates them on submit and hands
 * them to SignUpViewModel. Two view-model events drive what follows: bundleEvent saves the entered
 * values and opens the confirm screen, and signUpResultEvent maps AWSData failures to field errors
 * or dialogs. Setup wires the text watchers, the view model, a one-time spacer layout and a prompt
 * to resume from saved sign-up info. The isModal extra switches the title style, the options menu,
 * what "later" does and the already-exist message.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.Observer

import cn.quarovik.javelin.util.Exclusive

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.normalize
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.SignUpViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField


import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox

@EActivity
open class SignUpActivity : SBaseAppCompatActivity() {
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * Also passed on as setFromMain to the confirm and login screens.
     */
    @Extra
    @JvmField
    var isModal: Boolean = false

    /**
     * Used only to be passed on as setClickAdd to the confirm screen.
     */
    @Extra
    @JvmField
    var isFromCart: Boolean = false

    private lateinit var viewModel: SignUpViewModel

    companion object

    /**
     * Runs once the views are bound; it performs all screen setup and does not change autofill
     * settings.
     */
    @AfterViews
    fun disableAutofill() {
        if (isModal) {
            setTitleText(getText(R.string.sign_up_nav_title))
        } else {
            setToolbarTitleRes(R.string.sign_up_nav_title)
        }

        // Watchers go first so the button state reflects the initial text; the view model is then
        // ready before any submit.
        initTextWatchers()
        setupViewModel()
        findViewById<LinearLayout>(R.id.email_login_form).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Spacer sizing waits for layout, because heights and tops are zero before it.
            override fun onGlobalLayout() {
                adjustSpacer()
                findViewById<View>(R.id.adjust_space).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Info saved earlier by navigateToConfirm lets the user jump back to confirmation, with
        // the saved name and password rebuilt into the same "bundle" extra.
        if (LoginUtils.hasTempUserInfo(this, LoginUtils.TempUserInfoType.SIGN_UP)) {
            DialogUtils.showTempUserInfoDialog(this, LoginUtils.TempUserInfoType.SIGN_UP) { account, password ->
                SignUpConfirmActivity_.intent(this)
                    .setFromMain(isModal)
                    .setClickAdd(isFromCart)
                    .extra("bundle", Bundle().apply {
                        putString("name", account)
                        putString("password", password)
                    }).start()
            }
        }

        // Screen tracking follows this activity's lifecycle through the observer.
        lifecycle.addObserver(
            ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.REGIST_ACCOUNT)
        )
    }

    @Click
    fun onCloseClick() {
        // Validation and submit run inside the Runnable handed to Exclusive's execute, not
        // directly in the click.
        Exclusive.getInstance().execute(Runnable {
            validateAndSubmit()
        })
    }

    @Click
    fun onLaterClick() {
        showLaterDialog()
    }

    @Click
    fun onTogglePasswordClick() {
        // toggle password
        findViewById<CommonTextField>(R.id.ctf_password).inputEditText?.apply {
            // Reads the checkbox at click time: checked shows plain text, unchecked masks the
            // password.
            transformationMethod = if (findViewById<AppCompatCheckBox>(R.id.acb_password).isChecked)
                HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * Each edit to either field re-evaluates the button, and the direct call sets its starting
     * state.
     */
    private fun initTextWatchers() {
        findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.addTextChangedListener(AfterTextChangedWatcher { updateSubmitButton() })
        findViewById<CommonTextField>(R.id.ctf_password).inputEditText?.addTextChangedListener(AfterTextChangedWatcher { updateSubmitButton() })
        updateSubmitButton()
    }

    /**
     * Both observers hide the progress that validateAndSubmit shows, whichever event arrives.
     */
    private fun setupViewModel() {
        viewModel = ViewModelUtils.getViewModel(this, SignUpViewModel::class.java)

        viewModel.signUpResultEvent.observe(this, Observer {
            hideProgress()
            handleSignUpResult(it)
        })

        viewModel.bundleEvent.observe(this, Observer {
            hideProgress()
            navigateToConfirm(it)
        })
    }

    private fun updateSubmitButton() {
        // Enabled only when the account is non-blank and the password passes the length rule; for
        // example, "a@b" with a too-short password stays disabled.
        findViewById<Button>(R.id.btn_sign_up).isEnabled =
            !findViewById<CommonTextField>(R.id.ctf_account).text.isNullOrBlank() && findViewById<CommonTextField>(R.id.ctf_password).text.isValidPasswordLength()
    }

    /**
     * Both fields are checked independently, so both can show errors. The email check runs last,
     * so when both fail, focus lands on the account field.
     */
    private fun validateAndSubmit() {
        ViewUtils.clearErrors(findViewById<CommonTextField>(R.id.ctf_account), findViewById<CommonTextField>(R.id.ctf_password))

        // The email is normalized before checking; the password is used exactly as typed.
        val email = findViewById<CommonTextField>(R.id.ctf_account).text.toString().normalize()
        val password = findViewById<CommonTextField>(R.id.ctf_password).text.toString()

        var invalidPassword = false
        var invalidEmail = false
        var focusEt: View? = null

        // Submit also requires hasValidCharacters, which the button-enable check does not
        // test. A password can therefore enable the button and still be rejected here.
        if (!password.isValidPasswordLength() || !InputRuleUtils.hasValidCharacters(
                password
            )
        ) {
            findViewById<CommonTextField>(R.id.ctf_password).error =
                getString(R.string.sign_up_dialog_error_message_invalid_password)
            focusEt = findViewById<CommonTextField>(R.id.ctf_password).inputEditText
            invalidPassword = true
        }
        if (!viewModel.isValidMailAddress(email)) {
            findViewById<CommonTextField>(R.id.ctf_account).error = getString(R.string.sign_up_email_error_message)
            focusEt = findViewById<CommonTextField>(R.id.ctf_account).inputEditText
            invalidEmail = true
        }

        // Only a fully valid form shows progress and calls signUp; the outcome comes back through
        // the observers set in setupViewModel.
        if (invalidPassword || invalidEmail) {
            focusEt?.requestFocus()
        } else {
            showProgress()
            viewModel.signUp(email, password)
        }
    }

    /**
     * A null bundle is ignored. Otherwise the fields are read again at event time and saved, so
     * the resume dialog in disableAutofill can offer them later.
     */
    private fun navigateToConfirm(bundle: Bundle?) {
        if (bundle != null) {
            val account = findViewById<CommonTextField>(R.id.ctf_account).text.toString().normalize()
            val password = findViewById<CommonTextField>(R.id.ctf_password).text.toString()

            // keep the entered values temporarily
            LoginUtils.saveTempUserInfo(this, LoginUtils.TempUserInfoType.SIGN_UP, account, password)

            SignUpConfirmActivity_.intent(this)
                .setFromMain(isModal)
                .setClickAdd(isFromCart)
                .extra("bundle", bundle)
                .start()
        }
    }

    /**
     * Null and SUCCESS do nothing here; every other value goes to showSignUpError.
     */
    private fun handleSignUpResult(data: AWSData?) {
        if (data != null && data != AWSData.SUCCESS) {
            // error
            showSignUpError(data)
        }
    }

    /**
     * Each branch returns, so only one message appears. data.message is used as a string resource
     * id.
     */
    private fun showSignUpError(data: AWSData?) {
        if (data == null) {
            return
        }

        when (data) {
            AWSData.API_ERROR -> {
                // API and network failures use dialogs whose click listeners do nothing beyond
                // closing.
                showAwsRestErrorDialog(DialogInterface.OnClickListener { _, _ -> })
                return
            }

            AWSData.NET_WORK_ERROR -> {
                showNetWorkErrorDialog(DialogInterface.OnClickListener { _, _ -> })
                return
            }

            // These two values put their message on the password field, not in a dialog.
            AWSData.FORGOT_PASSWORD_INVALID_PASSWORD, AWSData.FORGOT_PASSWORD_LIMIT_EXCEEDED -> {
                findViewById<CommonTextField>(R.id.ctf_password).error =
                    data.let { resources.getString(data.message) }
                return
            }
            // An invalid parameter puts its message on the account field.
            AWSData.SIGN_UP_INVALID_PARAMETER -> {
                findViewById<CommonTextField>(R.id.ctf_account).error =
                    data.let { resources.getString(data.message) }
                return
            }
            AWSData.SIGN_UP_INVALID_PARAMETER_USER_CONFIRMED -> {
                showUserAlreadyExistDialog()
                return
            }
            else -> {
                // Any value without its own branch falls back to a generic error dialog showing
                // its message.
                DialogUtils.showErrorDialog(this, data.let { resources.getString(it.message) }, true)
                return
            }
        }
    }

    /**
     * OK and Cancel are both tracked under REGIST_ACCOUNT before they act.
     */
    private fun showLaterDialog() {
        DialogUtils.showConfirmDialog(
            this,
            getString(R.string.sign_up_dialog_later_confirm_message),
            DialogInterface.OnClickListener { dialog, which ->
                analyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.REGIST_ACCOUNT,
                    GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_OK
                )
                // In modal mode, "later" just closes this screen.
                if (isModal) {
                    finish()
                } else {
                    // Outside modal mode, choosing "later" clears the kept sign-up info before opening
                    // shop selection.
                    LoginUtils.clearAllTempUserInfo(this)
                    BearShopSelectActivity_.intent(this)
                        .start()
                }
            }, getString(R.string.common_ok_button),
            DialogInterface.OnClickListener { dialog, which ->
                analyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.REGIST_ACCOUNT,
                    GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_CANCEL
                )
                dialog.dismiss()
            }, getString(R.string.common_cancel_button), true
        )
    }

    /**
     * In modal mode, the message gets an extra note after a blank line. The login button passes
     * the raw account text, not the normalized one used on submit.
     */
    private fun showUserAlreadyExistDialog() {
        val alertMessage =
            if (isModal) (getString(R.string.sign_up_dialog_already_exist_message) + "\n\n" + getString(
                R.string.sign_up_dialog_already_exist_message_note
            )) else getString(R.string.sign_up_dialog_already_exist_message)

        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.REGIST_ACCOUNT,
            GoogleAnalyticsUtils.TrackActions.DIALOGUE_ALREADY_EXIST
        )

        DialogUtils.showConfirmDialog(this, alertMessage, DialogInterface.OnClickListener { _, _ ->
            LoginActivity_.intent(this)
                .setMailAddress(findViewById<CommonTextField>(R.id.ctf_account).text.toString())
                .setFromMain(isModal)
                .setLoginType(LoginActivity.LoginType.FromRegister)
                .start()
        }, getString(R.string.sign_up_dialog_login_button), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }, getString(R.string.sign_up_dialog_cancel_button), true
        )
    }


    /**
     * Stretches adjust_space only when the "later" text ends below the scroll view's height while
     * the sign-up button's top is still inside it.
     */
    private fun adjustSpacer() {
        val parentHeight = findViewById<ScrollView>(R.id.scroll_view).height
        val posleasure = findViewById<TextView>(R.id.tv_sign_in_later).bottom
        if (posleasure > parentHeight) {
            val btnTop = findViewById<Button>(R.id.btn_sign_up).top
            if (btnTop > parentHeight) {
                return
            }
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // Worked example at density 2 with parentHeight 1200: a spacer top of 1000 gives 1200
            // − 1000 − 40 = 160 px. A top of 1150 gives 10 px, which is raised to the 64 px floor.
            var height = parentHeight - findViewById<View>(R.id.adjust_space).top - (20 * metrics.density)
            if (height < 32 * metrics.density) {
                height = 32 * metrics.density
            }
            val layoutParams = findViewById<View>(R.id.adjust_space).layoutParams
            // Without layout params, the spacer is left as is.
            if (layoutParams != null) {
                layoutParams.height = height.toInt()
                findViewById<View>(R.id.adjust_space).layoutParams = layoutParams
            }
        }
    }

    /**
     * Only modal mode shows the close menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isModal) {
            menuInflater.inflate(R.menu.menu_close, menu)
            return true
        } else {
            return super.onCreateOptionsMenu(menu)
        }
    }

    /**
     * In modal mode the close item finishes the activity, and false is returned for every item,
     * including close.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isModal) {
            if (item.itemId == R.id.menu_close) {
                finish()
            }
            return false
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

}
