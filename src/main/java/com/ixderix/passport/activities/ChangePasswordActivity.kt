/*
 * Lets the user change their password through three CommonTextField inputs: the current password,
 * the new one and a repeat of the new one. A text watcher on each field keeps the submit button
 * enabled only while the current and new passwords are non-empty and the new password equals the
 * repeat. On submit, attemptChange checks the new password's length, shows progress and calls
 * UserViewModel.changePassword. The answer arrives through the view model's detailsResult
 * LiveData, which hides progress and hands it to showResult. Success finishes the screen after a
 * dialog, and other AWSData values become a field error or a dialog.
 */
package com.ixderix.passport.activities

import androidx.lifecycle.Observer
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.UserViewModel
import com.ixderix.passport.views.CommonTextField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.activity_change_password)
open class ChangePasswordActivity : SBaseAppCompatActivity() {

    @ViewById(R.id.ctf_password_original)
    lateinit var originalPasswordField: CommonTextField
    @ViewById(R.id.ctf_password_repeat)
    lateinit var repeatPasswordField: CommonTextField
    @ViewById(R.id.ctf_new_password)
    lateinit var newPasswordField: CommonTextField

    @ViewById(R.id.btn_change_password)
    lateinit var changePasswordButton: Button

    /**
     * Assigned in setupViewModel, so any access before setupViews runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: UserViewModel

    @AfterViews
    fun setupViews() {

        setToolbarTitleRes(R.string.change_password_nav_title)
        // The result observer is registered here, before any submit can reach changePassword.
        setupViewModel()

        // All three fields share the same watcher logic, so an edit in any one re-checks the
        // mismatch error and the button state.
        addTextWatcher(originalPasswordField)
        addTextWatcher(repeatPasswordField)
        addTextWatcher(newPasswordField)

        lifecycle.addObserver(ScreenTrackObserver(this,
                GoogleAnalyticsUtils.TrackScreens.PASSWORD_CHANGE))
    }

    private fun setupViewModel() {
        viewModel = ViewModelUtils.getViewModel(this, UserViewModel::class.java)
        // Observing with this activity as lifecycle owner delivers results only while it is
        // active; hideProgress balances the showProgress call in attemptChange.
        viewModel.detailsResult.observe(this, Observer { data ->
            hideProgress()
            showResult(data)
        })
    }

    private fun addTextWatcher(field: CommonTextField) {
        // inputEditText is nullable; when it is null no watcher is attached and edits in that
        // field never call updateSubmitButton.
        field.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
    }

    @Click(R.id.btn_change_password)
    fun onSubmitClicked() {
        attemptChange()
    }

    private fun attemptChange() {
        val fieldArray = arrayOf(originalPasswordField, newPasswordField,
                repeatPasswordField)
        // Clears errors left by a previous attempt or by a server response before validating
        // again.
        ViewUtils.clearErrors(*fieldArray)

        val password = originalPasswordField.text.toString()
        val newPassword = newPasswordField.text.toString()

        var cancel = false
        var focusView: View? = null

        // Check for a valid password
        if (!newPassword.isValidPasswordLength()) {
            newPasswordField.error = getString(R.string.sign_up_dialog_error_message_invalid_password)
            focusView = newPasswordField.inputEditText
            cancel = true
        }

        if (cancel) {
            // There was an error; don't attempt the change and focus the
            // form field with an error.
            focusView?.requestFocus()
        } else {
            // Show a progress indicator and request the password change.
            showProgress()
            // The first argument is the current password from the original field, not the repeat.
            viewModel.changePassword(password, newPassword)
        }
    }

    private fun updateSubmitButton() {
        val password = originalPasswordField.text.toString()
        val newPassword = newPasswordField.text.toString()
        val repeatPassword = repeatPasswordField.text.toString()

        // With new "abc123" and repeat "abc", the mismatch error is shown; with an empty repeat
        // the error is cleared, so nothing shows before the user starts typing it.
        if (repeatPassword.isNotEmpty() && !TextUtils.equals(newPassword, repeatPassword)) {
            repeatPasswordField.error = resources.getString(R.string.sign_up_dialog_error_message_new_password_mismatch)
        } else {
            val arr = arrayOf(repeatPasswordField)
            ViewUtils.clearErrors(*arr)
        }

        // With current "old" and new and repeat both "abc123", the button is enabled; a repeat of
        // "abc12" disables it, and so does an empty new password, even when it equals an empty
        // repeat.
        val change = password.isNotEmpty() && newPassword.isNotEmpty()
                && TextUtils.equals(newPassword, repeatPassword)
        changePasswordButton.isEnabled = change
    }

    private fun showResult(data: AWSData?) {
        // A null result counts as success here and shows the completion dialog.
        if (data == null || data == AWSData.SUCCESS) {
            DialogUtils.showMessageDialog(this, resources.getString(R.string.change_password_change_complete), DialogInterface.OnClickListener { dialogInterface, position ->
                dialogInterface.dismiss()
                // The dialog's button both dismisses it and closes this screen.
                this@ChangePasswordActivity.finish()
            }, false)
        } else {
            showError(data)
        }
    }

    private fun showError(data: AWSData?) {
        data?.let {
            // data.message is a string resource id, resolved before choosing where to show it.
            val message = resources.getString(data.message)
            // Any AWSData value not listed below falls to else and shows its message on the repeat
            // field.
            when (data) {
                AWSData.FORGOT_PASSWORD_INVALID_PASSWORD -> newPasswordField.error = message
                AWSData.FORGOT_PASSWORD_OTHER -> originalPasswordField.error = message
                // Limit errors are shown on the original password field, next to the
                // credential that was sent.
                AWSData.FORGOT_PASSWORD_LIMIT_EXCEEDED -> originalPasswordField.error = message
                // The empty listeners add no action of their own when the dialog button is
                // pressed.
                AWSData.API_ERROR -> {
                    showAwsRestErrorDialog(DialogInterface.OnClickListener { _, _ ->
                    })
                }
                AWSData.NET_WORK_ERROR -> {
                    showNetWorkErrorDialog(DialogInterface.OnClickListener { _, _ ->
                    })
                }
                else -> repeatPasswordField.error = message
            }
        }
    }
}
