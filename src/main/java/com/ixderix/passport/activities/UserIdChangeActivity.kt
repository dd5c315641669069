/*
 * Runs the screen where a signed-in user replaces their account email (user id) and carries their
 * Cognito attributes over to a new account, using a chain of view-model callbacks. Submitting
 * signs in to the current id with the typed password and creates the migration user, then opens a
 * confirmation screen whose result comes back through onActivityResult. If the new id is already
 * confirmed, the code instead signs in to it, compares customer ids, copies the attributes and
 * deletes the old user. Each failure gets a code made of a stage prefix (E00, E01, E02, E10, E11,
 * E12) plus the returned code, and some failures first sign back in to the old id. The viewModel
 * must be set in onInit before any flow runs.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import cn.quarovik.javelin.util.Exclusive

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.normalize
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.UserIdChangeViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField

import java.util.Locale

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity

import timber.log.Timber

@EActivity
open class UserIdChangeActivity : SBaseAppCompatActivity() {

    /**
     * Injected by the annotation framework. getUserId supplies the current id, and every flow
     * returns early without a message when it is null.
     */
    @Bean
    lateinit var awsUtils: AWSCognitoUtils
    /**
     * Assigned in onInit. Touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: UserIdChangeViewModel

    private fun deleteOldUser(oldUserId: String) {
        // Final migration step: whatever code and data the deletion reports, progress is hidden
        // and the completion dialog is shown.
        viewModel.deleteUser(oldUserId) { code, _: AWSData ->
            val fullCode = "E14$code"
            hideProgress()
            showCompleteDialog()
        }
    }

    /**
     * Signs back in to the old id with the new password after a step on the new account fails. On
     * success the session is logged out and a retry dialog with the given code restarts
     * loginToNewAccount. On failure the resume dialog sends the user to the login screen with the
     * old id.
     */
    private fun backToOldUser(oldUserId: String, newUserId: String, newPassword: String, oldAttributes: CognitoUserAttributes, code: String) {
        viewModel.login(oldUserId, newPassword, {
            hideProgress()
            LoginUtils.logout(this)
            showCognitoErrorDialogWithRetry(code) {
                showProgress()
                loginToNewAccount(oldUserId, newUserId, newPassword, oldAttributes)
            }
        }, { _: String?, _: AWSData ->
            hideProgress()
            showResumeUserErrorDialog(code, oldUserId)
        })
    }

    private fun showCognitoErrorDialogWithRetry(code: String, onRetryListener: () -> Unit) {
        // Retry runs onRetryListener; of the other two handlers, one does nothing and one opens
        // the password reset screen.
        DialogUtils.showRetryDialog(
            this,
            code,
            onRetryListener,
            { },
            { transferToNextScreen() }
        )
    }

    private fun showCognitoErrorDialogWithFaq(code: String) {
        DialogUtils.showFaqDialog(this, code, {}, { transferToNextScreen() })
    }

    private fun showCognitoErrorDialog(code: String, data: AWSData?) {
        DialogUtils.showDialog(
            this,
            String.format(getString(data?.message ?: R.string.change_user_id_error_message_other), code),
            DialogInterface.OnClickListener { _, _ -> },
            true
        )
    }

    private fun showCognitoError(code: String, data: AWSData?) {
        // A null data value shows nothing at all, not even the fallback dialog.
        data ?: return
        when (data) {
            AWSData.NET_WORK_ERROR -> showNetWorkErrorDialog(DialogInterface.OnClickListener { _, _ -> })
            AWSData.API_ERROR -> showAwsRestErrorDialog(DialogInterface.OnClickListener { _, _ -> })
            // Parameter and authorization errors appear inline on the matching field, which also
            // gets focus, instead of in a dialog.
            AWSData.CHANGE_USER_ID_INVALID_PARAMETER -> {
                findViewById<CommonTextField>(R.id.ctf_account).apply {
                    error = getString(data.message)
                    inputEditText?.requestFocus()
                }
            }
            AWSData.CHANGE_USER_ID_NOT_AUTHORIZED -> {
                findViewById<CommonTextField>(R.id.ctf_password).apply {
                    error = getString(data.message)
                    inputEditText?.requestFocus()
                }
            }
            AWSData.FORGOT_PASSWORD_LIMIT_EXCEEDED -> {
                showCognitoErrorDialog(code, data)
            }
            else -> showCognitoErrorDialogWithFaq(code)
        }
    }

    private fun showResumeUserErrorDialog(code: String, oldUserId: String) {
        DialogUtils.showDialog(this, DialogUtils.errorMessage(this, code)) {
            // The new-task and clear-task flags replace the whole task, so this screen cannot be
            // reached again with Back.
            LoginActivity_.intent(this)
                .setMailAddress(oldUserId)
                .setLoginType(LoginActivity.LoginType.OtherNeedLogin)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start()
        }
    }

    private fun showUserAlreadyExistDialog(code: String) {
        DialogUtils.showAlreadyExist(this, code, {}, {
            transferToNextScreen()
        })
    }

    private fun attributesToMap(attributes: CognitoUserAttributes): HashMap<String, String> {
        // Copies the attribute map; a null attributes map yields an empty HashMap.
        val hashMap = HashMap<String, String>()
        attributes.attributes?.forEach { (key, value) ->
            hashMap[key] = value
        }
        return hashMap
    }

    /**
     * On success the session is logged out before the old user is deleted. On failure the code
     * becomes E12 plus the returned code, for example "3" gives "E123", and the flow signs back in
     * to the old id.
     */
    private fun migrateAttribute(oldUserId: String, newUserId: String, newPassword: String, oldAttributes: CognitoUserAttributes) {
        viewModel.migrateAttributes(newUserId, attributesToMap(oldAttributes), {
            LoginUtils.logout(this)
            deleteOldUser(oldUserId)
        }, { code, _ ->
            backToOldUser(oldUserId, newUserId, newPassword, oldAttributes, "E12$code")
        })
    }

    private fun openUserIdConfirm(oldUserId: String, newUserId: String, newPassword: String, oldAttributes: CognitoUserAttributes) {
        // The new id and password are saved before the confirm screen opens. onInit checks for
        // this CHANGE_USER_ID entry to offer a resume, and showCompleteDialog clears it.
        LoginUtils.saveTempUserInfo(this, LoginUtils.TempUserInfoType.CHANGE_USER_ID, newUserId, newPassword)
        // request code 768 is checked in onActivityResult
        UserIdChangeConfirmActivity_.intent(this)
            .oldUserId(oldUserId)
            .newUserId(newUserId)
            .password(newPassword)
            .attributes(attributesToMap(oldAttributes))
            .startForResult(768)
    }

    private fun loginToNewAccount(oldUserId: String, newUserId: String, newPassword: String, oldAttributes: CognitoUserAttributes) {
        // Success returns the new account's attributes; the second callback receives the session,
        // and the last two are failure paths with distinct code prefixes.
        viewModel.getAttributeWithLogin(newUserId, newPassword, { newAttributes: CognitoUserAttributes? ->
            val oldCustomerId = oldAttributes.attributes["custom:customer_id"]
            val newCustomerId = newAttributes?.attributes?.get("custom:customer_id")
            Timber.d("currentCustomerId:$oldCustomerId, newCustomerId:$newCustomerId")
            // Attributes are migrated only when the new account has no customer id or the same one
            // as the old account. For example, old "C1" with new "C1" or blank migrates, while new
            // "C2" means the id belongs to another customer, so the flow signs back in to the old
            // id and reports E1192.
            if (newCustomerId.isNullOrBlank() || newCustomerId == oldCustomerId)
                migrateAttribute(oldUserId, newUserId, newPassword, oldAttributes)
            else {
                viewModel.login(oldUserId, newPassword, {
                    hideProgress()
                    LoginUtils.logout(this)
                    showUserAlreadyExistDialog("E1192")
                }, { _: String?, _: AWSData ->
                    hideProgress()
                    showResumeUserErrorDialog("E1192", oldUserId)
                })
            }
        }, { _: CognitoUserSession? ->
            LoginUtils.loginWithUserId(this, oldUserId)
        }, { code: String?, data: AWSData ->
            hideProgress()
            // Not-authorized here means the typed password does not open the existing new account,
            // so it is shown as an already-existing id, not as a retryable error.
            if (data == AWSData.CHANGE_USER_ID_NOT_AUTHORIZED) {
                showUserAlreadyExistDialog("E10$code")
            } else {
                showCognitoErrorDialogWithRetry("E10$code") {
                    showProgress()
                    loginToNewAccount(oldUserId, newUserId, newPassword, oldAttributes)
                }
            }
        }, { code: String?, _: AWSData ->
            backToOldUser(oldUserId, newUserId, newPassword, oldAttributes, "E11$code")
        })
    }

    /**
     * Resumes from a saved change after a restart. It skips createMigrationUser and goes straight
     * to the confirm screen once the old account's attributes are fetched. A missing current id or
     * saved password returns silently.
     */
    private fun resumeChangeUserIdInputConfirmCode(newUserId: String, newPassword: String?) {
        val oldUserId = awsUtils.getUserId() ?: return
        if (newPassword == null) return
        showProgress()
        viewModel.getAttributeWithLogin(oldUserId, newPassword, { oldAttributes: CognitoUserAttributes? ->
            hideProgress()
            // Missing attributes or attributes lacking the required set are reported with the
            // fixed code E0191.
            if (oldAttributes != null && viewModel.hasRequiredAttributes(oldAttributes))
                openUserIdConfirm(oldUserId, newUserId, newPassword, oldAttributes)
            else showCognitoError("E0191", AWSData.CHANGE_USER_ID_OTHER)
        }, { _: CognitoUserSession? ->
        }, { code: String?, data: AWSData ->
            hideProgress()
            showCognitoError("E00$code", data)
        }, { code: String?, data: AWSData ->
            hideProgress()
            showCognitoError("E01$code", data)
        })
    }

    private fun changeUserId() {
        // Errors from the previous attempt are cleared first so that only this attempt's errors
        // show.
        ViewUtils.clearErrors(
            findViewById(R.id.ctf_account),
            findViewById(R.id.ctf_password)
        )
        val oldUserId = awsUtils.getUserId() ?: return
        val newUserId = findViewById<CommonTextField>(R.id.ctf_account)
            .text.toString().normalize()
        val newPassword = findViewById<CommonTextField>(R.id.ctf_password)
            .text.toString()
        if (!viewModel.isValidMailAddress(newUserId)) {
            findViewById<CommonTextField>(R.id.ctf_account)
                .error = getString(R.string.sign_up_email_error_message)
            findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.requestFocus()
            return
        }
        if (newUserId.lowercase(Locale.getDefault()) == oldUserId.lowercase(Locale.getDefault())) {
            findViewById<CommonTextField>(R.id.ctf_account)
                .error = getString(R.string.change_user_id_same_as_before_message)
            findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.requestFocus()
            return
        }
        showProgress()
        // The typed password is checked against the old id, and later steps use the same password
        // for the new id.
        viewModel.getAttributeWithLogin(oldUserId, newPassword, { oldAttributes: CognitoUserAttributes? ->
            if (oldAttributes != null && viewModel.hasRequiredAttributes(oldAttributes)) {
                viewModel.createMigrationUser(oldUserId, newUserId, newPassword,
                    {
                        openUserIdConfirm(oldUserId, newUserId, newPassword, oldAttributes)
                    }, { code: String?, data: AWSData ->
                        if (data == AWSData.CHANGE_USER_ID_INVALID_PARAMETER_USER_CONFIRMED) {
                            // The new id already exists and is confirmed, so the flow signs in to
                            // it and migrates directly instead of sending a confirmation code.
                            loginToNewAccount(oldUserId, newUserId, newPassword, oldAttributes)
                        } else {
                            hideProgress()
                            showCognitoError("E02$code", data)
                        }
                    })
            } else {
                hideProgress()
                showCognitoError("E0191", AWSData.CHANGE_USER_ID_OTHER)
            }
        }, { _: CognitoUserSession? ->
        }, { code: String?, data: AWSData ->
            hideProgress()
            showCognitoError("E00$code", data)
        }, { code: String?, data: AWSData ->
            hideProgress()
            showCognitoError("E01$code", data)
        })
    }

    /**
     * Enabled only when the account field is not blank and the password passes
     * isValidPasswordLength; it runs after every text change in either field.
     */
    private fun updateSubmitButton() {
        findViewById<Button>(R.id.btn_submit).isEnabled =
            !findViewById<CommonTextField>(R.id.ctf_account).text.isNullOrBlank()
                    && (
                findViewById<CommonTextField>(R.id.ctf_password).text
            ).isValidPasswordLength()
    }

    private fun showCompleteDialog() {
        // Temp info is cleared before the dialog, so a later onInit finds no pending change.
        LoginUtils.clearAllTempUserInfo(this)
        DialogUtils.showDialog(
            this,
            resources.getString(R.string.change_user_id_confirmation_complete_message),
            null,
            false,
            {
                // result code telling the caller the user id was changed
                setResult(8193)
                // The dialog's final argument sets the result code before closing this screen, the
                // same code onActivityResult sets on RESULT_OK.
                finish()
            }
        )
    }

    private fun transferToNextScreen() {
        // Used from error dialogs and the forgot-password link alike.
        Exclusive.getInstance().execute {
            PasswordResetActivity_.intent(this).start()
        }
    }

    @AfterViews
    fun onInit() {
        setToolbarTitleRes(R.string.change_user_id_nav_title)
        // Must come before the listeners and the resume dialog, because both can reach code that
        // uses viewModel.
        viewModel = ViewModelUtils.getViewModel(this, UserIdChangeViewModel::class.java)
        // init button state
        findViewById<Button>(R.id.btn_submit).isEnabled =
            !findViewById<CommonTextField>(R.id.ctf_account).text.isNullOrBlank()
        // listener init
        findViewById<CommonTextField>(R.id.ctf_account).inputEditText?.addTextChangedListener(
            AfterTextChangedWatcher { updateSubmitButton() })
        findViewById<CommonTextField>(R.id.ctf_password).inputEditText?.addTextChangedListener(
            AfterTextChangedWatcher { updateSubmitButton() })
        // display forget password note
        findViewById<TextView>(R.id.tv_forget_password)
            .setBoldLinkText(
                getString(R.string.change_user_id_note_forget),
                getString(R.string.change_user_id_note_forget_mask)
            )
        // check temp user info
        if (LoginUtils.hasTempUserInfo(this, LoginUtils.TempUserInfoType.CHANGE_USER_ID))
            // The dialog's callback provides the saved id and password, and the password may be
            // null.
            DialogUtils.showTempUserInfoDialog(this, LoginUtils.TempUserInfoType.CHANGE_USER_ID) { newUserId, newPassword ->
                resumeChangeUserIdInputConfirmCode(newUserId, newPassword)
            }
    }

    @Click
    fun onSubmitClick() {
        // changeUserId runs inside Exclusive.getInstance().execute, as transferToNextScreen does.
        Exclusive.getInstance().execute {
            changeUserId()
        }
    }

    @Click
    fun onTogglePasswordVisibility() {
        // A checked box shows the password as plain text, and an unchecked box masks it.
        findViewById<CommonTextField>(R.id.ctf_password).inputEditText?.transformationMethod =
            if (findViewById<AppCompatCheckBox>(R.id.acb_password).isChecked)
                HideReturnsTransformationMethod.getInstance()
            else
                PasswordTransformationMethod.getInstance()
    }

    @Click
    fun onForgetPasswordClick() {
        transferToNextScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 768: confirm screen request code
        if (requestCode == 768) {
            // RESULT_OK from the confirm screen ends this screen with 8193. Result 1024 opens
            // password reset, and any other result leaves the screen as it is.
            if (resultCode == RESULT_OK) {
                setResult(8193)
                finish()
            } else if (resultCode == 1024) transferToNextScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // A non-null saved user id on resume shows the E0999 dialog, which restarts the login flow
        // for that id.
        LoginUtils.savedUserId(this)?.let {
            showResumeUserErrorDialog("E0999", it)
        }
    }

    companion object
}
