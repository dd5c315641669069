/*
 * Collects a six-character confirmation code for a user ID change and drives the change through
 * UserIdChangeViewModel. A tap on the confirm button verifies the code for the new ID, then logs
 * in with the new ID, migrates the attributes, logs out and deletes the old user, and the
 * completion dialog finishes with RESULT_OK. Each stage tags its error code with its own prefix:
 * E20 for verification, E21 for the new login and E22 for migration. When migration fails, the
 * screen logs back into the old ID and offers a retry. Most error dialogs finish the screen with
 * RESULT_CANCELED for back or 1024 for close, and onResume sends the user to login whenever a
 * saved user ID exists.
 */
package com.ixderix.passport.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewTreeObserver

import cn.quarovik.javelin.util.Exclusive

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.setClickableLink
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils.isSixCharacters
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.UserIdChangeViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher

import kotlin.jvm.JvmField


import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

import timber.log.Timber
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.ixderix.passport.views.CommonTextField

@EActivity
open class UserIdChangeConfirmActivity : SBaseAppCompatActivity() {

    companion object

    @Bean
    lateinit var googleAnalyticsUtils: GoogleAnalyticsUtils

    /**
     * All four extras must be non-null, or sendConfirmCode returns before doing anything.
     */
    @JvmField
    @Extra
    var oldUserId: String? = null
    @JvmField
    @Extra
    var newUserId: String? = null
    @JvmField
    @Extra
    var password: String? = null
    @JvmField
    @Extra
    var attributes: HashMap<String, String>? = null

    private lateinit var viewModel: UserIdChangeViewModel
    /**
     * The callback ignores the delete result, so progress is hidden and the completion dialog is
     * shown whether or not the delete reports an error code.
     */
    private fun deleteOldUser(oldUserId: String) {
        viewModel.deleteUser(oldUserId) { errorCode, _ ->
            val code = "E24$errorCode"
            hideProgress()
            showCompleteMessage()
        }
    }

    /**
     * A null errorType returns without showing anything. The network and API dialogs have empty
     * listeners, so the screen stays open for another attempt.
     */
    private fun showAwsError(errorCode: String, errorType: AWSData?) {
        if (errorType == null) return
        when (errorType) {
            AWSData.NET_WORK_ERROR -> showNetWorkErrorDialog(DialogInterface.OnClickListener { _, _ ->
            })
            AWSData.API_ERROR -> showAwsRestErrorDialog(DialogInterface.OnClickListener { _, _ ->
            })

            // A wrong or expired code is reported on the input field and focus goes back to it, so
            // the user can type again without a dialog.
            AWSData.FORGOT_PASSWORD_CODE_MISMATCH,
            AWSData.FORGOT_PASSWORD_EXPIRED_CODE -> {
                findViewById<CommonTextField>(R.id.ctf_code).error = resources.getString(errorType.message)
                findViewById<CommonTextField>(R.id.ctf_code).inputEditText?.requestFocus()
            }

            AWSData.FORGOT_PASSWORD_LIMIT_EXCEEDED,
            AWSData.CHANGE_USER_ID_CONFIRM_OTHER -> {
                showCognitoConfirmOtherErrorDialog(errorCode, errorType)
            }
            else -> {
                showCognitoErrorDialogWithFaq(errorCode)
            }

        }
    }

    /**
     * Dismissing the dialog starts the login screen with savedUserId, and the clear-task flags
     * replace this activity's whole task.
     */
    private fun showResumeUserErrorDialog(errorCode: String, savedUserId: String) {
        DialogUtils.showDialog(this, DialogUtils.errorMessage(this, errorCode)) {
            LoginActivity_.intent(this)
                .setMailAddress(savedUserId)
                .setLoginType(LoginActivity.LoginType.OtherNeedLogin)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start()
        }
    }

    /**
     * Each step runs inside the success callback of the one before it: log in as the new user,
     * call loginWithUserId with the old ID, migrate attributes, log out, then delete the old user.
     * A failed login gets the E21 prefix, so an errorCode of "05" becomes "E2105".
     */
    private fun loginAndMigrateAttribute(oldUserId: String, newUserId: String, password: String, attributes: Map<String, String>) {
        Timber.d("loginAndMigrateAttribute - start")
        viewModel.login(newUserId, password, onSuccess = {
            LoginUtils.loginWithUserId(this, oldUserId)
            Timber.d("loginAndMigrateAttribute.login - complete")
            viewModel.migrateAttributes(newUserId, attributes, onSuccess = {
                LoginUtils.logout(this)
                Timber.d("loginAndMigrateAttribute.migrateAttributes - complete")
                deleteOldUser(oldUserId)
            }, onFailed = { errorCode, _ ->
                val code = "E22$errorCode"
                backToOldUser(oldUserId, newUserId, password, attributes, code)
            })
        }, onFailed = { errorCode, errorType ->
            hideProgress()
            val code = "E21$errorCode"

            when (errorType) {
                AWSData.CHANGE_USER_ID_NOT_AUTHORIZED -> {
                    showUserAlreadyExistDialog(code)
                }
                else -> {
                    // The retry shows progress again and reruns the whole login-and-migrate
                    // sequence with the same arguments.
                    showCognitoErrorDialogWithRetry(code) {
                        showProgress()
                        loginAndMigrateAttribute(oldUserId, newUserId, password, attributes)
                    }
                }
            }
        })
    }

    /**
     * Runs after a migration failure and logs in again with the old ID and the same password. On
     * success it logs out and offers to retry the migration. If that login also fails, the user is
     * sent to the login screen for the old ID.
     */
    private fun backToOldUser(oldUserId: String, newUserId: String, password: String, attributes: Map<String, String>, errorCode: String) {
        viewModel.login(oldUserId, password, onSuccess = {
            hideProgress()
            LoginUtils.logout(this)
            showCognitoErrorDialogWithRetry(errorCode) {
                showProgress()
                loginAndMigrateAttribute(oldUserId, newUserId, password, attributes)
            }
        }, onFailed = { _, _ ->
            hideProgress()

            showResumeUserErrorDialog(errorCode, oldUserId)
        })
    }

    /**
     * The back and close buttons finish with different result codes, RESULT_CANCELED and 1024, so
     * the caller can tell them apart.
     */
    private fun showCognitoErrorDialogWithRetry(errorCode: String, retry: () -> Unit) {
        DialogUtils.showRetryDialog(this, errorCode, retry = retry, back = {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }, close = {
            setResult(1024)
            finish()
        })
    }

    private fun showCognitoErrorDialogWithFaq(errorCode: String) {
        DialogUtils.showFaqDialog(this, errorCode, back = {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }, close = {
            setResult(1024)
            finish()
        })
    }

    private fun showCognitoConfirmOtherErrorDialog(errorCode: String, errorType: AWSData?) {
        // Uses the error type's message resource when there is one, otherwise the generic text,
        // and formats the prefixed code into it.
        val message = String.format(getString(errorType?.message ?: R.string.change_user_id_confirm_code_error_message_other), errorCode)
        DialogUtils.showDialog(this, message, DialogInterface.OnClickListener { _, _ -> }, false)
    }

    private fun showUserAlreadyExistDialog(errorCode: String) {
        DialogUtils.showAlreadyExist(this, errorCode, back = {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }, close = {
            setResult(1024)
            finish()
        })
    }

    private fun sendConfirmCode() {
        val oldUserId = this.oldUserId ?: return
        val newUserId = this.newUserId ?: return
        val password = this.password ?: return
        val attributes = this.attributes ?: return
        val confirmCode = findViewById<CommonTextField>(R.id.ctf_code).text.toString()

        // Clears any earlier code error before the new request, so a stale mismatch message does
        // not stay visible.
        findViewById<CommonTextField>(R.id.ctf_code).error = null
        showProgress()

        Timber.d("sendConfirmCode - start")
        viewModel.verifyMigrationUser(newUserId, confirmCode, {
            // The id and password kept for resuming the confirmation are done with.
            LoginUtils.clearTempUserInfo(this, LoginUtils.TempUserInfoType.CHANGE_USER_ID)
            loginAndMigrateAttribute(oldUserId, newUserId, password, attributes)
        }, { errorCode, errorType ->
            hideProgress()
            // Verification failures get the E20 prefix, so an errorCode of "3" becomes "E203".
            val code = "E20$errorCode"

            showAwsError(code, errorType)
        })
    }

    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitleRes(R.string.change_user_id_confirmation_nav_title)
        // viewModel is assigned here and nowhere else, so every flow that uses it depends on this
        // running first.
        viewModel = ViewModelUtils.getViewModel(this, UserIdChangeViewModel::class.java)

        // Sets the button state from the field's current text, then keeps it in step with each
        // edit: only text that passes isSixCharacters enables it.
        findViewById<Button>(R.id.btn_confirm).isEnabled = findViewById<CommonTextField>(R.id.ctf_code).text.toString().isSixCharacters()
        findViewById<CommonTextField>(R.id.ctf_code).inputEditText?.addTextChangedListener(AfterTextChangedWatcher {
            findViewById<Button>(R.id.btn_confirm).isEnabled = it.toString().isSixCharacters()
        })
        // On the first layout pass this grows the bottom spacer to fill the leftover height. For
        // example, a 1200-pixel scroll view holding a 900-pixel form gives a 300-pixel spacer.
        findViewById<LinearLayout>(R.id.email_login_form).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Stretch the bottom space so the form fills the scroll view
                if (findViewById<LinearLayout>(R.id.email_login_form).height < findViewById<ScrollView>(R.id.scroll_view).height) {
                    val params = findViewById<View>(R.id.bottom_space).layoutParams
                    if (params != null) {
                        params.height = findViewById<ScrollView>(R.id.scroll_view).height - findViewById<LinearLayout>(R.id.email_login_form).height
                        findViewById<View>(R.id.bottom_space).layoutParams = params
                    }
                }
                // The listener removes itself, so the spacer is sized only once.
                findViewById<LinearLayout>(R.id.email_login_form).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // The link callback on the note about a code that did not arrive finishes this screen
        // through closeScreen.
        findViewById<TextView>(R.id.tv_confirm_not_received_note).setClickableLink(getString(R.string.change_user_id_confirmation_note_2), getString(R.string.change_user_id_confirmation_note_2_mask)) {
            closeScreen()
        }
        findViewById<TextView>(R.id.tv_confirm_mail_filter_note).setClickableLink(getString(R.string.change_user_id_confirmation_faq), getString(R.string.change_user_id_confirmation_faq_mask)) {
            openFaq()
        }
    }

    @Click(R.id.btn_confirm)
    fun disableAutofill() {
        // Progress is shown before sendConfirmCode runs, and it is hidden only in a failure
        // callback or in deleteOldUser.
        Exclusive.getInstance().execute(Runnable {
            showProgress()
            sendConfirmCode()
        })
    }

    private fun showCompleteMessage() {
        // This dialog is the only place that sets RESULT_OK, and it does so in the trailing
        // callback, which then finishes the screen.
        DialogUtils.showDialog(this, resources.getString(R.string.change_user_id_confirmation_complete_message), DialogInterface.OnClickListener { _, _ -> }, false, {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    fun closeScreen() {
        Exclusive.getInstance().execute(Runnable {
            finish()
        })
    }

    fun openFaq() {
        Exclusive.getInstance().execute(Runnable {
            FAQActivity_.intent(this).setFromSetting(false).setFirstPage(FAQActivity.FirstPageType.ConfirmCode).start()
        })
    }

    /**
     * Runs on every resume, the first one included. Whenever LoginUtils still holds a saved user
     * ID, it shows the E2999 dialog, which leads to the login screen.
     */
    override fun onResume() {
        super.onResume()
        val savedUserId = LoginUtils.savedUserId(this)
        if (savedUserId != null) {
            showResumeUserErrorDialog("E2999", savedUserId)
        }
    }

}
