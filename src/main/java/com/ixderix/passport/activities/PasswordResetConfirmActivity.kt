/*
 * Runs the second step of a password reset, where the user enters the emailed code and a new
 * password twice. The field watchers keep the submit button disabled until the inputs pass the
 * live checks, and a click re-checks the password before asking PasswordResetViewModel to reset
 * for the email passed in as an extra. The view model reports an AWSData status through
 * statusData, and onResetResult either ends the flow with a completion dialog or marks the failing
 * field. The view model is assigned in the @AfterViews setup, which must run before any submit.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.View
import androidx.lifecycle.Observer
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.PasswordResetViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import android.widget.Button
import androidx.appcompat.widget.AppCompatCheckBox
import com.ixderix.passport.views.CommonTextField

@EActivity
open class PasswordResetConfirmActivity : SBaseAppCompatActivity() {

    /**
     * Address the reset is for; if it is null, submitReset returns early, so no progress is shown
     * and no request is made.
     */
    @Extra
    @JvmField
    var email: String? = null

    lateinit var viewModel: PasswordResetViewModel

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    //region Reset Password

    private fun onResetResult(aWSData: AWSData?) {
        // A null status counts as success as well as SUCCESS; only a non-null, non-success value
        // shows an error.
        if (aWSData != null && aWSData != AWSData.SUCCESS) {
            showErrorDialog(aWSData)
            return
        }

        // Clears the stored temporary reset data before confirming, so it is gone whether or not
        // the user taps the dialog.
        LoginUtils.clearTempUserInfo(this, LoginUtils.TempUserInfoType.PASSWORD_RESET)
        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.PASSWORD_RESET_DONE_PASSWORD_RESET)

        DialogUtils.showDialog(this,
                resources.getString(R.string.reset_password_complete_message),
                DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Tapping the dialog button both dismisses it and closes this screen,
                    // returning to whatever launched the reset.
                    finish()
                },
                false)
    }

    // submit required data to reset password
    private fun submitReset(password: String, securityCode: String) {
        val user = email ?: return

        showProgress()

        viewModel.resetPassword(user, password, securityCode)
    }
    //endregion

    //region Show Error

    private fun showErrorDialog(aWSData: AWSData?) {
        if (aWSData == null) {
            return
        }

        // Network and API failures show their own dialog with a no-op listener and return early;
        // every other status is shown as an error on one input field.
        val view = when (aWSData) {
            AWSData.NET_WORK_ERROR -> {
                showNetWorkErrorDialog(DialogInterface.OnClickListener { _, _ ->  })

                return
            }
            AWSData.API_ERROR -> {
                showAwsRestErrorDialog(DialogInterface.OnClickListener { _, _ ->  })

                return
            }
            // Code mismatch, expired code, rate limit and any unlisted status all mark the code
            // field; only an invalid password marks the password field.
            AWSData.FORGOT_PASSWORD_CODE_MISMATCH -> {
                findViewById<CommonTextField>(R.id.ctf_code)
            }
            AWSData.FORGOT_PASSWORD_EXPIRED_CODE -> {
                findViewById<CommonTextField>(R.id.ctf_code)
            }
            AWSData.FORGOT_PASSWORD_LIMIT_EXCEEDED -> {
                findViewById<CommonTextField>(R.id.ctf_code)
            }
            AWSData.FORGOT_PASSWORD_INVALID_PASSWORD -> {
                findViewById<CommonTextField>(R.id.ctf_password)
            }
            else -> findViewById<CommonTextField>(R.id.ctf_code)
        }

        // The message resource comes from the status itself, so each AWSData value supplies its
        // own text.
        view.error = resources.getString(aWSData.message)
    }

    //endregion

    //region Ui Manipulation

    private fun initView() {
        val mBtnSubmit = findViewById<Button>(R.id.btn_submit)
        // Starts disabled; only updateSubmitState turns it on, once a field changes.
        mBtnSubmit.isEnabled = false
        // One watcher is shared by all three fields, so any edit re-runs the whole check.
        val textWatcher = AfterTextChangedWatcher { updateSubmitState() }
        findViewById<CommonTextField>(R.id.ctf_code).inputEditText?.addTextChangedListener(textWatcher)
        findViewById<CommonTextField>(R.id.ctf_password).inputEditText?.addTextChangedListener(textWatcher)
        findViewById<CommonTextField>(R.id.ctf_password_repeat).inputEditText?.addTextChangedListener(textWatcher)
    }

    private fun updateSubmitState() {
        val password = findViewById<CommonTextField>(R.id.ctf_password).text.toString()
        val passwordConfirm = findViewById<CommonTextField>(R.id.ctf_password_repeat).text.toString()

        // The mismatch error appears only once the confirmation has text: "abc" against "ab" shows
        // it, while "abc" against an empty confirmation does not, though the button still stays
        // disabled.
        if (passwordConfirm.isNotEmpty() && password != passwordConfirm)
            findViewById<CommonTextField>(R.id.ctf_password_repeat).error = resources.getString(R.string.sign_up_dialog_error_message_new_password_mismatch)
        else
            ViewUtils.clearErrors(findViewById<CommonTextField>(R.id.ctf_password_repeat))

        // Enabling needs all three checks at once: valid code characters, a valid password length
        // and matching entries.
        val isValid = InputRuleUtils.hasValidCharacters(findViewById<CommonTextField>(R.id.ctf_code).text.toString()) &&
                password.isValidPasswordLength() &&
                password == passwordConfirm

        val btn = findViewById<Button>(R.id.btn_submit)
        btn.isEnabled = isValid
    }

    private fun validateInput() {
        val editTexts = arrayOf(
                findViewById<CommonTextField>(R.id.ctf_code),
                findViewById<CommonTextField>(R.id.ctf_password),
                findViewById<CommonTextField>(R.id.ctf_password_repeat)
        )
        // Clears old errors first so a field that is now valid stops showing one.
        ViewUtils.clearErrors(*editTexts)

        val password = findViewById<CommonTextField>(R.id.ctf_password).getText()
        val securityCode = findViewById<CommonTextField>(R.id.ctf_code).getText()

        var hasError = false
        var focusedTarget: View? = null

        // This click-time check adds a character rule for the password that the live button check
        // does not apply.
        if (!password.isValidPasswordLength() || !InputRuleUtils.hasValidCharacters(password)) {
            findViewById<CommonTextField>(R.id.ctf_password).error = getString(R.string.sign_up_dialog_error_message_invalid_password)
            hasError = true
            focusedTarget = findViewById<CommonTextField>(R.id.ctf_password).inputEditText
        }

        // On failure the cursor moves to the first bad field and nothing is sent.
        if (hasError) {
            focusedTarget?.requestFocus()
            return
        }

        // data are all valid now
        submitReset(password, securityCode)
    }

    //endregion

    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitleRes(R.string.reset_password_nav_title)
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_close) {
                finish()
            }
            true
        }

        initView()

        viewModel = ViewModelUtils.getViewModel(this, PasswordResetViewModel::class.java)
        // Progress is hidden before the result is handled, so the error and success dialogs never
        // appear over the spinner.
        viewModel.statusData.observe(this, Observer<AWSData?> { aWSData ->
            hideProgress()
            onResetResult(aWSData)
        })

        val observer = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PASSWORD_RESET_CONFIRM)
        lifecycle.addObserver(observer)
    }

    /**
     * Supplies the close item that the toolbar listener above answers by finishing.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)

        return super.onCreateOptionsMenu(menu)
    }

    @Click(R.id.btn_submit)
    fun disableAutofill() {
        // Validation runs through Exclusive rather than being called directly.
        Exclusive.getInstance().execute(Runnable { validateInput() })
    }

    @Click(R.id.acb_password)
    fun togglePasswordVisibility() {
        // Checked shows the passwords as plain text; unchecked masks them again.
        val transformationMethod = if (findViewById<AppCompatCheckBox>(R.id.acb_password).isChecked)
            HideReturnsTransformationMethod.getInstance()
        else
            PasswordTransformationMethod.getInstance()

        // Both password fields always share the same visibility.
        findViewById<CommonTextField>(R.id.ctf_password).inputEditText?.transformationMethod = transformationMethod
        findViewById<CommonTextField>(R.id.ctf_password_repeat).inputEditText?.transformationMethod = transformationMethod
    }

}
