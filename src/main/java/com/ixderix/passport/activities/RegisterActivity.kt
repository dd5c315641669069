/*
 * Lets a user create an account from an email and a password, and also offers a path through a
 * choice dialog. After the views are bound, setupScreen disables the sign-up button, adds text
 * watchers that re-enable it, and subscribes to view-model results. A failed sign-up marks a field
 * or opens a dialog, and a returned bundle opens the confirmation screen. An active-status result
 * may trigger guest sign-in, and a successful login jumps to the main task. The progress indicator
 * shown on submit is hidden by whichever of the two sign-up observers fires.
 */
package com.ixderix.passport.activities

import androidx.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.quarovik.javelin.util.Exclusive

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.ConfigUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.SignUpViewModel
import com.ixderix.passport.viewmodels.UserViewModel
import com.ixderix.passport.views.CommonTextField

import java.util.Locale

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class RegisterActivity : SBaseAppCompatActivity() {

    @ViewById
    lateinit var ctfAccount: CommonTextField
    @ViewById
    lateinit var ctfPassword: CommonTextField
    @ViewById
    lateinit var signUpButton: Button
    @ViewById
    lateinit var signInLater: TextView

    /**
     * When true, the sign-in-later link is hidden and disabled, and the value is passed to the
     * confirmation screen through setFromMain.
     */
    @Extra
    @JvmField
    var hasSignInLater: Boolean = false

    /**
     * Passed to the confirmation screen through setClickAdd.
     */
    @Extra
    @JvmField
    var isPromoFlow: Boolean = false

    lateinit var userViewModel: UserViewModel
    lateinit var viewModel: SignUpViewModel

    /**
     * Only the password is validated here, and the email is sent exactly as typed. On failure the
     * error goes on the password field and its input gets focus, with no call to the view model.
     */
    private fun signUp() {
        val viewsToUpdate = arrayOf(
                ctfAccount,
                ctfPassword
        )

        // Clears messages left by a previous attempt, so a stale error doesn't remain once
        // validation passes.
        ViewUtils.clearErrors(*viewsToUpdate)

        val email = ctfAccount.text.toString()
        val pass = ctfPassword.text.toString()
        var focusView: View? = null
        var cancel = false

        // A password whose characters pass but whose length fails is rejected here, even though
        // updateSignUpButton, which checks characters only, enabled the button.
        if (!InputRuleUtils.hasValidCharacters(pass) || !pass.isValidPasswordLength()) {
            ctfPassword.error = getString(R.string.sign_up_dialog_error_message_invalid_password)
            focusView = ctfPassword.inputEditText
            cancel = true
        }

        if (cancel) {
            focusView?.requestFocus()
        } else {
            // The loading indicator is hidden again by the signUpResultEvent or bundleEvent observers.
            showProgress()
            viewModel.signUp(email, pass)
        }
    }

    private fun showErrorDialog(data: AWSData?) {
        if (data == null) return

        // Resolved before the switch, even for the cases that open a dialog, so data.message must
        // be a valid string resource id for every value.
        val msg = resources.getString(data.message)

        // Network and API errors open dialogs whose buttons do nothing extra. The two account
        // codes mark the account field, and every other value, including unlisted ones, marks the
        // password field.
        when(data) {
            AWSData.NET_WORK_ERROR -> showNetWorkErrorDialog(DialogInterface.OnClickListener { _, _ -> })
            AWSData.API_ERROR -> showAwsRestErrorDialog(DialogInterface.OnClickListener { _, _ -> })
            AWSData.SIGN_UP_INVALID_PARAMETER -> ctfAccount.error = msg
            AWSData.FORGOT_PASSWORD_LIMIT_EXCEEDED, AWSData.FORGOT_PASSWORD_INVALID_PASSWORD -> ctfPassword.error = msg
            AWSData.SIGN_UP_INVALID_PARAMETER_USER_CONFIRMED -> ctfAccount.error = msg
            else -> ctfPassword.error = msg
        }
    }

    /**
     * A null bundle is ignored, so after hideProgress the user stays on this screen.
     */
    private fun startSignUpConfirm(bundle: Bundle?) {
        if (bundle != null) {
            SignUpConfirmActivity_.intent(this).setFromMain(hasSignInLater).setClickAdd(isPromoFlow)
                    .extra("bundle", bundle).start()
        }
    }

    private fun handleAwsResult(data: AWSData?) {
        // A success value does nothing here; moving on after success comes from bundleEvent
        // instead.
        if (data == null || data == AWSData.SUCCESS) return

        showErrorDialog(data)
    }


    private fun showChooseDialog() {
        val pickExclusiveTextButton = { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            PromoCodeInputActivity_.intent(this).start()
        }

        val pickReview = { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            val currentLocale = ConfigUtils.getLocale(this)
            // Japanese locales skip the country selection
            if (currentLocale == Locale.JAPAN || currentLocale == Locale.JAPANESE) {
                // The outcome arrives through the activeResult observer, where any value other
                // than 0, null included, starts a guest sign-in.
                userViewModel.checkActiveStatus(1)
            } else {
                SelectCountryActivity_.intent(this).start()
            }
        }

        DialogUtils.showChooseDialog(this, pickExclusiveTextButton, pickReview)
    }

    private fun setupViewModels() {
        userViewModel = ViewModelUtils.getViewModel(this, UserViewModel::class.java)
        viewModel = ViewModelUtils.getViewModel(this, SignUpViewModel::class.java)

        // Comparing with true treats a null value as not logged in.
        viewModel.loginResult().observe(this, Observer { isLoggedIn ->
            if (isLoggedIn == true) {
                TransferUtils.navigateToMainTask(this)
            }
        })

        userViewModel.activeResult.observe(this, Observer {
            if (it == null || it != 0){
                viewModel.signInAsGuest()
            }
        })
        viewModel.signUpResultEvent.observe(this, Observer { data ->
            hideProgress()
            handleAwsResult(data)
        })

        viewModel.bundleEvent.observe(this, Observer { bundle ->
            hideProgress()
            startSignUpConfirm(bundle)
        })
    }

    private fun setupTextWatchers() {
        if (hasSignInLater) {
            signInLater.visibility = View.GONE
            signInLater.isEnabled = false
        }

        // Starts disabled, and only afterTextChanged in either field can re-enable it, so text
        // that is already in a field counts only once it is edited.
        signUpButton.isEnabled = false

        ctfAccount.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSignUpButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        ctfPassword.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSignUpButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun updateSignUpButton() {
        // The account only has to be non-empty and the password only needs valid characters; its
        // length is checked when the user submits.
        val isEnabled = !ctfAccount.text.isNullOrEmpty() && InputRuleUtils.hasValidCharacters(ctfPassword.text?.toString())
        signUpButton.isEnabled = isEnabled
    }

    @AfterViews
    fun setupScreen() {
        setToolbarTitleRes(R.string.sign_up_nav_title)

        setupTextWatchers()
        setupViewModels()

        // Tied to the activity lifecycle, so screen tracking follows this activity without further
        // calls here.
        val screenTrackingObs = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.REGIST_ACCOUNT)
        lifecycle.addObserver(screenTrackingObs)
    }

    @Click
    fun onSignUpClick() {
        signUp()
    }

    @Click
    fun onExclusiveClick() {
        Exclusive.getInstance().execute(Runnable {
            showChooseDialog()
        })
    }

}
