/*
 * Lets a user change their password by entering the current password, a new one and a repeat of
 * it, then sends the change through PasswordResetViewModel. Text watchers on all three fields
 * recheck the repeat match and enable the submit button only when every field is filled and the
 * two new entries agree. Pressing the button checks the new password length, shows progress and
 * calls changePassword. The view model's resultEvent hides the progress and either shows a
 * completion dialog or maps the error to a dialog or a field. The AfterViews setup must run first,
 * since it creates the view model and attaches the watchers.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.PasswordResetViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity

/**
 * パスワード変更
 */
@EActivity
open class PasswordChangeActivity : SBaseAppCompatActivity() {

    /**
     * Set in setupViewModel and used by submitPasswordChange, so it is only usable after the
     * AfterViews setup has run.
     */
    lateinit var viewModel: PasswordResetViewModel

    // Analytics
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    private fun addTextWatcher(fiewField: CommonTextField) {
        fiewField.inputEditText?.addTextChangedListener(
            AfterTextChangedWatcher {
                updateSubmitButtonState()
            }
        )
    }

    private fun setupViewModel() {
        viewModel = ViewModelUtils.getViewModel(
            this,
            PasswordResetViewModel::class.java
        )
        // Every result ends the progress started in submitPasswordChange before the result is
        // handled.
        viewModel.resultEvent.observe(this, Observer {
            hideProgress()
            onPasswordChangeResult(it)
        })
    }

    /**
     * Runs once the views are bound. It sets the title, creates the view model and its observer,
     * and attaches watchers to all three fields so that the button state follows every edit.
     */
    @AfterViews
    fun showSessionExpiredDialog() {
        // ナビタイトル設定
        setToolbarTitleRes(R.string.change_password_nav_title)
        // ViewModel
        setupViewModel()
        // テキスト変更監視
        addTextWatcher(findViewById<CommonTextField>(R.id.ctf_password_original))
        addTextWatcher(findViewById<CommonTextField>(R.id.ctf_password_repeat))
        addTextWatcher(findViewById<CommonTextField>(R.id.ctf_new_password))
        // ライフサイクルオブザーバー設定
        val observer = ScreenTrackObserver(
            this,
            GoogleAnalyticsUtils.TrackScreens.PASSWORD_CHANGE
        )
        lifecycle.addObserver(observer)
    }

    /**
     * エラー表示
     */
    private fun showError(data: AWSData?) {
        // A null result gives no error display and no tracking.
        data ?: return
        val message = resources.getString(data.message)
        // Analytics
        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.PASSWORD_CHANGE,
            GoogleAnalyticsUtils.TrackActions.ERROR_EDIT,
            message
        )
        // Chooses which field shows the message. FORGOT_PASSWORD_LIMIT_EXCEEDED marks the current
        // password field, an invalid password marks the new password field, and any unlisted error
        // marks the repeat field. Network and server errors show a dialog instead and return
        // before any field is marked, although the event has already been tracked.
        val fieldId = when (data) {
            AWSData.FORGOT_PASSWORD_INVALID_PASSWORD -> {
                // 新パスワード不正
                R.id.ctf_new_password
            }
            AWSData.NET_WORK_ERROR -> {
                // ネットワークエラー
                showNetWorkErrorDialog { _, _ -> }
                return
            }
            AWSData.API_ERROR -> {
                // サーバーエラー
                showAwsRestErrorDialog { _, _ -> }
                return
            }
            // 上記以外は再度入力させる
            AWSData.FORGOT_PASSWORD_LIMIT_EXCEEDED,
            AWSData.FORGOT_PASSWORD_OTHER -> {
                // 現パスワード再入力
                R.id.ctf_password_original
            }
            else -> {
                // 上記以外再度入力
                R.id.ctf_password_repeat
            }
        }
        // エラー表示
        findViewById<CommonTextField>(fieldId).error = message
    }

    /**
     * Run from the completion dialog: it closes the dialog, sets result code 8193 for the caller
     * and finishes the screen.
     */
    private val onClickAfterPasswordChange: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, _ ->

            dialog.dismiss()
            setResult(8193)
            finish()
        }

    private fun onPasswordChangeResult(resultData: AWSData?) {
        // A null result is treated the same as SUCCESS.
        if (resultData == null || resultData == AWSData.SUCCESS) {
            analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.PASSWORD_CHANGE_DONE_PASSWORD_CHANGE)
            // 成功 ダイアログ
            DialogUtils.showMessageDialog(this,
                resources.getString(R.string.change_password_complete_message),
                onClickAfterPasswordChange,
                false
            )
        } else {
            showError(resultData)
        }
    }

    @Click
    fun btnChangePassword() {
        submitPasswordChange()
    }

    /**
     * Example: a new password abc with a repeat of ab sets the mismatch error on the repeat field
     * and disables the button. An empty repeat clears that error but still leaves the button
     * disabled, because the two values differ.
     */
    private fun updateSubmitButtonState() {

        val password = findViewById<CommonTextField>(R.id.ctf_password_original).text.toString()
        val newPassword = findViewById<CommonTextField>(R.id.ctf_new_password).text.toString()
        val repeat = findViewById<CommonTextField>(R.id.ctf_password_repeat).text.toString()
        if (repeat.isNotEmpty() && newPassword != repeat) {
            findViewById<CommonTextField>(R.id.ctf_password_repeat).error = (
                resources.getString(R.string.sign_up_dialog_error_message_new_password_mismatch)
            )
        } else {
            ViewUtils.clearErrors(findViewById<CommonTextField>(R.id.ctf_password_repeat))
        }
        val enable = password.isNotEmpty()
                && newPassword.isNotEmpty()
                && newPassword == repeat
        findViewById<Button>(R.id.btn_change_password).isEnabled = enable
    }

    /**
     * Clears all three field errors first so that messages from an earlier attempt do not stay.
     * Only the new password length is checked here; the current password is passed on without a
     * check.
     */
    private fun submitPasswordChange() {
        // すべてのフィールドのエラーをリセットします。
        val trailingContents = arrayOf(
            findViewById<CommonTextField>(R.id.ctf_password_original),
            findViewById<CommonTextField>(R.id.ctf_new_password),
            findViewById<CommonTextField>(R.id.ctf_password_repeat)
        )
        ViewUtils.clearErrors(*trailingContents)

        val password = findViewById<CommonTextField>(R.id.ctf_password_original).text.toString()
        val newPassword = findViewById<CommonTextField>(R.id.ctf_new_password).text.toString()

        var cancel = false
        var focusView: View? = null

        // パスワードが無効な場合、エラーを格納します。
        if (!newPassword.isValidPasswordLength()) {
            findViewById<CommonTextField>(R.id.ctf_new_password).error =
                getString(R.string.sign_up_dialog_error_message_invalid_password)
            focusView = findViewById<CommonTextField>(R.id.ctf_new_password).inputEditText
            cancel = true
        }

        if (cancel) {
            // エラーがある場合、UIを更新します。
            focusView?.requestFocus()
        } else {
            // Paired with hideProgress in the resultEvent observer.
            showProgress()
            // パスワード変更を続行します。
            viewModel.changePassword(password, newPassword)
        }
    }

    /**
     * When the box is checked, all three fields show plain text; when it is unchecked they are
     * masked again, so the one box controls every field.
     */
    @Click
    fun acbPassword() {
        // パスワードの可視性を切り替えるために押します。
        val transformationMethod: TransformationMethod =
            if (findViewById<AppCompatCheckBox>(R.id.acb_password).isChecked) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        findViewById<CommonTextField>(R.id.ctf_new_password).inputEditText?.transformationMethod =
            transformationMethod
        findViewById<CommonTextField>(R.id.ctf_password_repeat).inputEditText?.transformationMethod =
            transformationMethod
        findViewById<CommonTextField>(R.id.ctf_password_original).inputEditText?.transformationMethod =
            transformationMethod
    }
}
