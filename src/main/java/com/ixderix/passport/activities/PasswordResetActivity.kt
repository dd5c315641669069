/*
 * Collects an account e-mail for a password reset, checks it against the e-mail rule, and asks
 * PasswordResetViewModel to start the reset. Two LiveData streams from the view model decide what
 * happens next. A code-delivery bundle saves temporary user info and opens the confirm screen. A
 * status value either closes the screen or leads to a dialog, a field error or the not-registered
 * screen. initView has to run observeViewModel before any submit, because viewModel is lateinit
 * and is only assigned there.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.view.Menu
import androidx.lifecycle.Observer
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.normalize
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.PasswordResetViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import android.widget.Button
import com.ixderix.passport.views.CommonTextField

@EActivity
open class PasswordResetActivity : SBaseAppCompatActivity() {
    /**
     * Assigned only in observeViewModel; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PasswordResetViewModel

    @AfterViews
    fun initView() {
        setToolbarTitleRes(R.string.reset_password_inquiry_nav_title)

        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_close -> finish()
            }
            true
        }

        observeViewModel()

        // The button starts enabled only when the field holds non-blank text, and the watcher
        // re-checks after every edit, so a field holding only spaces keeps it disabled.
        findViewById<Button>(R.id.btn_submit).isEnabled = !findViewById<CommonTextField>(R.id.ctf_account).text.isNullOrBlank()
        findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.addTextChangedListener(AfterTextChangedWatcher {
            findViewById<Button>(R.id.btn_submit).isEnabled = !findViewById<CommonTextField>(R.id.ctf_account).text.isNullOrBlank()
        })

        // When reset info was saved on an earlier visit, a dialog is shown whose callback opens
        // the confirm screen with the saved id and closes this one.
        if (LoginUtils.hasTempUserInfo(this, LoginUtils.TempUserInfoType.PASSWORD_RESET)) {
            DialogUtils.showTempUserInfoDialog(this, LoginUtils.TempUserInfoType.PASSWORD_RESET) { id, _ ->
                PasswordResetConfirmActivity_.intent(this)
                    .setUserName(id)
                    .start()
                finish()
            }
        }
        val observer = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PASSWORD_RESET)
        lifecycle.addObserver(observer)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    @Click(R.id.btn_submit)
    fun submitFromClick() {
        ViewUtils.clearErrors(findViewById<CommonTextField>(R.id.ctf_account))
        // The account is normalized before validation, so the rule sees the same text that is
        // later sent.
        val account = findViewById<CommonTextField>(R.id.ctf_account).text.toString().normalize()
        // Only an address that passes the e-mail rule is sent to the server
        if (InputRuleUtils.validateEmail(account).isNotEmpty()){
            findViewById<CommonTextField>(R.id.ctf_account).error = getString(R.string.sign_up_email_error_message)
            findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.requestFocus()

        }else{
            // The progress indicator stays visible until one of the two observers calls
            // hideProgress.
            showProgress()
            viewModel.forgetPassword(findViewById<CommonTextField>(R.id.ctf_account).text.toString().normalize())
        }
    }

    private fun observeViewModel() {
        viewModel = ViewModelUtils.getViewModel(this, PasswordResetViewModel::class.java)

        viewModel.codeDeliveryBundle.observe(this, Observer { bundle ->
            hideProgress()
            // A bundle missing either key only hides the progress and leaves the user on this
            // screen.
            if (bundle.containsKey("destination") && bundle.containsKey("userName")) {
                val username = bundle.getString("userName")!!

                // The saved username, stored with an empty second value, is what lets a later
                // initView offer the confirm dialog.
                LoginUtils.saveTempUserInfo(this@PasswordResetActivity, LoginUtils.TempUserInfoType.PASSWORD_RESET, username, "")

                PasswordResetConfirmActivity_.intent(this@PasswordResetActivity)
                    .setUserName(username)
                    .start()
                finish()
            }
        })

        viewModel.statusData.observe(this, Observer { data ->
            hideProgress()
            handleResult(data)
        })
    }

    private fun navigateToNotRegistered() {
        val account = findViewById<CommonTextField>(R.id.ctf_account).text.toString().normalize()
        PasswordResetNotRegisterActivity_.intent(this).setEmail(account).start()
        finish()
    }

    private fun handleResult(data: AWSData?) {
        // A null status is treated like SUCCESS and simply closes the screen.
        if ((data == null) or (data == AWSData.SUCCESS)) {
            finish()

        } else
            showError(data)
    }

    private fun showError(data: AWSData?) {
        if (data == null) return
        when (data) {
            // The dialogs get empty click listeners, so dismissing them leaves the user here to
            // retry.
            AWSData.NET_WORK_ERROR -> showNetWorkErrorDialog(DialogInterface.OnClickListener { dialogInterface, i -> })
            AWSData.API_ERROR -> showAwsRestErrorDialog(DialogInterface.OnClickListener { dialogInterface, i -> })
            // An unknown account does not show a field error; the user is sent to a separate
            // screen with the typed e-mail.
            AWSData.FORGOT_PASSWORD_USER_NOT_FOUND -> navigateToNotRegistered()
            else -> {
                // Every other status puts its own message resource on the account field.
                findViewById<CommonTextField>(R.id.ctf_account).error = resources.getString(data.message)
            }
        }
    }
}
