/*
 * Runs a password change screen with fields for the current password, the new password and its
 * repeat. Each field's text watcher re-checks all three values, which sets the repeat-mismatch
 * error and whether the submit button is enabled. A click clears field errors and sends the new
 * and current passwords to the view model. A change result opens a confirmation dialog whose
 * dismissal calls the view model's clearPair. REST failures are logged to both analytics services,
 * then shown either on one field or through the base fragment's handling.
 */
package com.ixderix.passport.screen.setting.passwordchange

import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPasswordChangeBinding
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.DisplayErrorPasswordChange
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.ScreenPasswordChange
import com.ixderix.passport.utils.ScreenPasswordChangeDone
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.utils.getErrorMessage
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength

class PasswordChangeFragment : BaseHandleFragment() {

    /**
     * Logs the done screen to both analytics services before opening the dialog; the dialog's
     * button dismisses it and then calls clearPair on the view model.
     */
    fun showPasswordChangeDone() {
        googleAnalyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.PASSWORD_CHANGE_DONE_PASSWORD_CHANGE)
        firebaseAnalyticsUtils.logScreenView(ScreenPasswordChangeDone)
        DialogUtils.showMessageDialog(requireContext(), resources.getString(R.string.password_changed), { dialog, _ ->
            dialog.dismiss()
            viewModel.clearPair()
        }, false)
    }

    /**
     * Set in onCreateView, so any access before the view is created throws because the property is
     * lateinit.
     */
    private lateinit var binding: FragmentPasswordChangeBinding

    /**
     * The edited text is ignored; all three fields are read again, so a change in any one field
     * re-checks the whole form.
     */
    private fun onPasswordTextChanged(editable: Editable?) {
        updateSubmitState()
    }

    /**
     * The same transformation goes to all three fields so they are always shown or masked
     * together; HideReturnsTransformationMethod shows plain text.
     */
    private fun setPasswordVisible(isPasswordVisible: Boolean) {
        val transformation: TransformationMethod = if (isPasswordVisible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        binding.ctfPasswordOriginal.inputEditText?.transformationMethod = transformation
        binding.ctfPasswordRepeat.inputEditText?.transformationMethod = transformation
        binding.ctfNewPassword.inputEditText?.transformationMethod = transformation
    }

    /**
     * Clears errors left from an earlier server failure before sending, so old messages do not
     * stay beside the fields during the new request.
     */
    private fun submitPasswordChange() {
        ViewUtils.clearErrors(
            binding.ctfPasswordOriginal,
            binding.ctfPasswordRepeat,
            binding.ctfNewPassword
        )

        val curPass = binding.ctfPasswordOriginal.text.toString()
        val newPass = binding.ctfNewPassword.text.toString()

        // The new password is passed first and the current one second.
        viewModel.changePassword(newPass, curPass)
    }

    /**
     * Example: new "abc12345" and repeat "abc1234" show the mismatch error and disable the button;
     * an empty repeat shows no error.
     */
    private fun updateSubmitState() {
        val curPass = binding.ctfPasswordOriginal.text.toString()
        val newPass = binding.ctfNewPassword.text.toString()
        val confirmPass = binding.ctfPasswordRepeat.text.toString()

        if (confirmPass.isNotEmpty() && newPass != confirmPass) {
            binding.ctfPasswordRepeat.error = resources.getString(R.string.error_password_confirm)
        } else {
            ViewUtils.clearErrors(binding.ctfPasswordRepeat)
        }

        // Only the current and new passwords go through the length rule; the repeat only has to
        // equal the new password.
        val isEnabled = curPass.isValidPasswordLength()
                && newPass.isValidPasswordLength()
                && newPass == confirmPass

        binding.btnPasswordChange.isEnabled = isEnabled
    }

    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel()

    override val viewModel: PasswordChangeViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPasswordChangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()

        // Any value from changeResult opens the done dialog; observing with viewLifecycleOwner
        // stops updates once the view is destroyed.
        viewModel.changeResult.observe(viewLifecycleOwner) {
            showPasswordChangeDone()
        }

        // These observers are added to the fragment lifecycle, not the view lifecycle, so screen
        // tracking follows the fragment itself.
        lifecycle.addObserver(ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.PASSWORD_CHANGE))
        lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenPasswordChange))
    }

    private fun setupListeners() {
        addFieldWatcher(binding.ctfPasswordOriginal)
        addFieldWatcher(binding.ctfPasswordRepeat)
        addFieldWatcher(binding.ctfNewPassword)

        binding.btnPasswordChange.setOnClickListener {
            Exclusive.getInstance().runExclusive {
                onSubmitRequested()
            }
        }

        binding.cbShowPassword.setOnCheckedChangeListener { _, isChecked ->
            setPasswordVisible(isChecked)
        }
    }

    private fun addFieldWatcher(field: CommonTextField) {
        // If inputEditText is null, no watcher is added and typing in that field will not update
        // the button.
        field.inputEditText?.addTextChangedListener(AfterTextChangedWatcher {
            onPasswordTextChanged(it)
        })
    }

    private fun onSubmitRequested() {
        submitPasswordChange()
    }

    override fun showRestError(event: RestErrorEvent) {
        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.PASSWORD_CHANGE,
            GoogleAnalyticsUtils.TrackActions.ERROR_EDIT,
            event.getErrorMessage()
        )
        // Both analytics services record the error message before the code is checked, so every
        // REST error is logged, even one shown on a field.
        firebaseAnalyticsUtils.logDisplayError(DisplayErrorPasswordChange(event.getErrorMessage()))
        // Server error codes that are shown on a specific input field
        when (event.getErrorCode()) {
            "4013" -> binding.ctfNewPassword.error = getString(R.string.password_or_userid_incorrect)
            "4016" -> binding.ctfPasswordOriginal.error = getString(R.string.error_current_password)
            else -> super.showRestError(event)
        }
    }
}
