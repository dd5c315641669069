/*
 * Collects an email address to start a password reset and enables the submit button only while
 * InputRuleUtils.validateEmail returns an empty result. submitEmail shows progress and passes the
 * address to PasswordResetViewModel.forgetPassword. Results come back on two LiveData streams that
 * setupViewModel observes, and each one hides the progress first. codeDeliveryBundle opens
 * PasswordResetConfirmActivity_ with the bundle as the "data" extra, and statusData goes to
 * handleResult. That method either closes the screen, opens the not-registered screen, shows an
 * error dialog or puts an error on the field. setupViewModel has to run inside setupViews because
 * viewModel is lateinit and submit reads it.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.widget.Button
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.PasswordResetViewModel
import com.ixderix.passport.views.CommonTextField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.activity_password_reset_start)
open class PasswordResetStartActivity : SBaseAppCompatActivity() {

    @ViewById(R.id.ctf_account) lateinit var emailAccountField: CommonTextField
    @ViewById(R.id.btn_submit) lateinit var submitButton: Button

    lateinit var viewModel: PasswordResetViewModel

    @AfterViews
    fun setupViews() {
        setToolbarTitleRes(R.string.reset_password_nav_title)

        // Every menu item click is reported as consumed, but only menu_close does anything, and it
        // closes this screen.
        getToolbar()?.setOnMenuItemClickListener {
            when(it.itemId) {
                R.id.menu_close -> {
                    finish()
                    true
                }

                else -> true
            }
        }

        setupViewModel()

        // The initial state is set here because afterTextChanged fires only on later edits, so
        // text already in the field would otherwise leave the button in the wrong state.
        submitButton.isEnabled = InputRuleUtils.validateEmail(emailAccountField.getText()).isEmpty()

        emailAccountField.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                submitButton.isEnabled = InputRuleUtils.validateEmail(emailAccountField.getText()).isEmpty()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })

        ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PASSWORD_RESET).run {
            lifecycle.addObserver(this)
        }
    }

    @Click(R.id.btn_submit)
    fun onSubmitClicked() {
        submitEmail()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        // This inflates the menu_close item that the toolbar listener in setupViews handles.
        return super.onCreateOptionsMenu(menu)
    }

    private fun setupViewModel() {
        viewModel = ViewModelUtils.getViewModel(this, PasswordResetViewModel::class.java)

        viewModel.codeDeliveryBundle.observe(this, androidx.lifecycle.Observer {
            hideProgress()
            // The screen finishes right after starting the confirm screen, so Back from there does
            // not return to this form.
            PasswordResetConfirmActivity_.intent(this)
                    .extra("data", it)
                    .start()
            finish()
        })

        viewModel.statusData.observe(this, androidx.lifecycle.Observer {
            hideProgress()
            handleResult(it)
        })
    }

    private fun submitEmail() {
        emailAccountField.inputEditText?.clearFocus()
        showProgress()
        // Sends the field's raw text. The button is enabled only while validateEmail finds no error.
        viewModel.forgetPassword(emailAccountField.text.toString())
    }

    /**
     * A null result is handled like SUCCESS and closes the screen. Any other value goes to
     * showError.
     */
    private fun handleResult(data: AWSData?) {
        if (data != null && data != AWSData.SUCCESS) {
            showError(data)

        } else finish()
    }

    private fun showError(data: AWSData?) {

        data?.run {

            // message is read from the AWSData value as a string resource id. Only the else branch
            // below uses the resolved text.
            val msg = resources.getString(message)

            when(data) {
                // The dialog listeners do nothing, so dismissing a network or API error dialog
                // leaves the form open for another try.
                AWSData.NET_WORK_ERROR -> showNetWorkErrorDialog(DialogInterface.OnClickListener {_, _ -> })
                AWSData.API_ERROR ->  showAwsRestErrorDialog(DialogInterface.OnClickListener {_, _ -> })
                // When no user is found, the flow moves to the not-registered screen instead of
                // showing a field error.
                AWSData.FORGOT_PASSWORD_USER_NOT_FOUND -> navigateToNotRegistered()
                else -> emailAccountField.error = msg
            }
        }
    }

    private fun navigateToNotRegistered() {

        val mailAddress = emailAccountField.text.toString()
        // The address typed in the field is passed on through the builder's email extra, and this
        // screen then finishes.
        ResetMailNotRegisterActivity_.intent(this).email(mailAddress).start()
        finish()
    }

    companion object
}
