/*
 * Runs a login screen. It inflates a data-bound layout and wires the email, password,
 * show-password, captcha and link widgets to a fragment-scoped view model. It then mirrors that
 * view model's email text, email errors, login-enabled flag and captcha reload state back into the
 * views. Input goes out through text watchers and listeners as viewModel calls, and state comes
 * back through collectors and a LiveData observer registered in onViewCreated. All of these use
 * the view lifecycle, because the binding exists only between onCreateView and onDestroyView. An
 * activity-scoped LoginViewModel supplies the login type, the account and the loading indicator.
 */
package com.ixderix.passport.screen.login.login

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.callCode
import com.ixderix.passport.databinding.FragmentLoginBinding
import com.ixderix.passport.extensions.LinkTextStyle
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.extensions.removeWhitespace
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.extensions.setClickableLink
import com.ixderix.passport.screen.login.BaseLoginFragment
import com.ixderix.passport.screen.login.LoginViewModel
import com.ixderix.passport.screen.login.passwordreset.PasswordResetActivity
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.DisplayErrorErrorMailSendLogin
import com.ixderix.passport.utils.EmailError
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenLogin
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CaptchaImageView
import com.ixderix.passport.views.DynamicTextWatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LoginFragment : BaseLoginFragment(), CaptchaImageView.OnCheckChangedListener {

    /**
     * Backing field, set to null in onDestroyView so the fragment does not hold the destroyed view
     * hierarchy.
     */
    private var _binding: FragmentLoginBinding? = null

    // Only valid between onCreateView and onDestroyView
    val binding: FragmentLoginBinding
        get() = _binding!!

    /**
     * Shared with the hosting activity and read inside the viewModel factory, so it must be
     * reachable before viewModel is first used.
     */
    override val activityViewModel: LoginViewModel by activityViewModel()

    /**
     * The equality check breaks the loop of typing, then the watcher, then
     * onEmailInputEditTextChanged, then an emailText emission. Without it, each emission would
     * rewrite the field the user is editing and fire the watcher again; setTextKeepState also
     * preserves the selection.
     */
    private fun updateEmailField(email: String) {
        binding.ctfAccount.inputEditText?.run {
            if (email != text.toString()) {
                setTextKeepState(email)
            }
        }
    }

    /**
     * Joins all errors into one error text, one line each. Two Message errors with texts "A" and
     * "B" give "A\nB". Subtypes other than the two handled are dropped by mapNotNull, and an empty
     * list sets null, which clears the error.
     */
    private fun showEmailErrors(emailErrors: List<EmailError>) {
        binding.ctfAccount.error = if (emailErrors.isNotEmpty()) {
            emailErrors.mapNotNull {
                when (it) {
                    is EmailError.MessageWithInvalidString -> {
                        getString(it.resId, it.invalidString)
                    }
                    is EmailError.Message -> {
                        getString(it.resId)
                    }
                    else -> null
                }
            }.joinToString("\n")
        } else {
            null
        }
    }

    private fun updateSubmitButtonEnabled(enabled: Boolean) {
        binding.btnLogin.isEnabled = enabled
    }

    /**
     * Called when the login error dialog is confirmed; dialog and which are ignored and the
     * fragment view model is reset.
     */
    private fun onErrorDialogConfirmed(dialog: DialogInterface, which: Int) {
        viewModel.reset()
    }

    /**
     * When the login type does not enable mail input, the email field gets a pink background and
     * no hint, and it is disabled. It then shows the stored address read-only until
     * resetAccountField unlocks it.
     */
    private fun setupViews() {
        val isPassport = activityViewModel.loginType.enableInputMailAddress
        val inputLayoutBackgroundColor = if (isPassport) {
            R.color.emailInputLayoutWhiteBackgroundColor
        } else {
            R.color.emailInputLayoutPinkBackgroundColor
        }
        binding.ctfAccount.inputLayout?.run {
            setBoxBackgroundColor(ContextCompat.getColor(requireContext(), inputLayoutBackgroundColor))
        }
        binding.ctfAccount.inputEditText?.run {
            val email = this@LoginFragment.viewModel.mailAddressValue
            if (!isPassport) {
                hint = ""
            }
            // The text is set before the watcher is attached below, so the starting value is
            // passed to the view model by hand on the next line.
            setText(email)
            this@LoginFragment.viewModel.onEmailInputEditTextChanged(email)
            isEnabled = isPassport
            addTextChangedListener(DynamicTextWatcher { editable -> onEmailTextChanged(editable) })
            setOnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(v, hasFocus) }
        }
        binding.ctfPassword.inputEditText?.addTextChangedListener(AfterTextChangedWatcher { editable -> onPasswordTextChanged(editable) })
        binding.cbShowPassword.setOnCheckedChangeListener { buttonView, isChecked -> onPasswordVisibilityChanged(buttonView, isChecked) }
        binding.txtResetAccount.setClickableLink(
            getString(R.string.txtResetAccountText),
            getString(R.string.txtResetAccountTextLink),
            style = LinkTextStyle.BOLD_WITH_UNDERLINE,
            onClickEvent = { onResetAccountClicked() }
        )
        binding.txtSessionExpired.setClickableLink(
            getString(R.string.txtSessionExpiredText),
            getString(R.string.txtSessionExpiredTextLinkText),
            style = LinkTextStyle.BOLD_WITH_UNDERLINE,
            onClickEvent = { onSessionExpiredLinkClicked() }
        )

        // The fragment listens to all five captcha images through onCheckChanged.
        binding.captchaImage1.onCheckChangedListener = this
        binding.captchaImage2.onCheckChangedListener = this
        binding.captchaImage3.onCheckChangedListener = this
        binding.captchaImage4.onCheckChangedListener = this
        binding.captchaImage5.onCheckChangedListener = this
        binding.btnLogin.run {
            // Starts disabled; the isLoginButtonEnabled collector decides later when it becomes
            // clickable.
            isEnabled = false
            setOnClickListener { onLoginButtonClicked(it) }
        }
        binding.txtForgetPassword.run {
            setBoldLinkText(
                getString(R.string.forget_password_text),
                getString(R.string.forget_password_text_link)
            )
            setOnClickListener { onPasswordResetClicked(it) }
        }
    }

    private fun onEmailTextChanged(editable: Editable?) = viewModel.onEmailInputEditTextChanged(editable.toString())

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) = viewModel.onEmailInputEditFocusChanged(hasFocus)

    private fun onPasswordTextChanged(editable: Editable?) = viewModel.onPasswordChanged(editable.toString())

    /**
     * HideReturnsTransformationMethod shows the password as plain text;
     * PasswordTransformationMethod masks it again.
     */
    private fun onPasswordVisibilityChanged(buttonView: CompoundButton, isChecked: Boolean) {
        binding.ctfPassword.inputEditText?.transformationMethod = if (isChecked) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * Link clicks, like the sign-up and password-reset launches, run their work through
     * Exclusive.getInstance().execute.
     */
    private fun onResetAccountClicked() = Exclusive.getInstance().execute { resetAccountField() }

    /**
     * Acts only while the field is disabled, which is the non-passport state set up in setupViews.
     * It restores the editable look: enabled, empty text, email hint and white background.
     * Clearing the text fires the email watcher, so the view model receives "". A second click
     * does nothing because the field is already enabled.
     */
    private fun resetAccountField() {
        binding.ctfAccount.run {
            inputEditText?.run {
                if (!isEnabled) {
                    isEnabled = true
                    setText("")
                    hint = getString(R.string.hint_email)
                    inputLayout?.setBoxBackgroundColor(ContextCompat.getColor(requireContext(), R.color.emailInputLayoutWhiteBackgroundColor))
                }
            }
        }
    }

    private fun onSessionExpiredLinkClicked() = Exclusive.getInstance().execute { startSignUpActivity() }

    /**
     * Opens sign-up in SESSION_EXPIRED mode from the session-expired link.
     */
    private fun startSignUpActivity() =
        startActivity(SignUpActivity.newIntent(requireActivity(), SignUpType.SESSION_EXPIRED))

    private fun onLoginButtonClicked(v: View) = requestLogin()

    private fun onPasswordResetClicked(v: View) {
        openPasswordReset()
    }

    /**
     * True when at least one of the five images is checked; onCheckChanged feeds this into
     * setEmailFocused.
     */
    private fun isAnyCaptchaChecked() = binding.captchaImage1.isChecked
            || binding.captchaImage2.isChecked
            || binding.captchaImage3.isChecked
            || binding.captchaImage4.isChecked
            || binding.captchaImage5.isChecked

    private fun openPasswordReset() = Exclusive.getInstance().execute { launchPasswordResetActivity() }

    /**
     * If the fragment has no activity, nothing is launched.
     */
    private fun launchPasswordResetActivity() {
        activity?.also {
            it.startActivity(Intent(it, PasswordResetActivity::class.java))
        }
    }

    /**
     * Validation uses the view model's current emailErrors rather than checking the text again.
     * Whitespace is removed from the email only; the password is sent exactly as typed.
     */
    private fun requestLogin() {
        ViewUtils.clearErrors(binding.ctfAccount, binding.ctfPassword)
        binding.ctfAccount.inputEditText?.clearFocus()
        binding.ctfPassword.inputEditText?.clearFocus()
        val email = binding.ctfAccount.text.toString().removeWhitespace()
        val password = binding.ctfPassword.text.toString()
        // One digit per captcha image: "1" if checked, "0" otherwise
        val captcha =
            "${if (binding.captchaImage1.isChecked) "1" else "0"}${if (binding.captchaImage2.isChecked) "1" else "0"}${if (binding.captchaImage3.isChecked) "1" else "0"}${if (binding.captchaImage4.isChecked) "1" else "0"}${if (binding.captchaImage5.isChecked) "1" else "0"}"
        // With images 2 and 5 checked, captcha is "01001".
        if (viewModel.emailErrors.value.isEmpty()) {
            viewModel.login(email, password, captcha)
        } else {
            // A generic message replaces any per-error text in the field and is logged as a
            // display error to Firebase analytics.
            val errorMessage = getString(R.string.msgErrorTextBox)
            binding.ctfAccount.error = errorMessage
            firebaseAnalyticsUtils.logDisplayError(
                DisplayErrorErrorMailSendLogin(errorMessage)
            )
        }
    }

    /**
     * False shows the loading indicator. True loads the five new SVGs, unchecks every image so no
     * earlier selection is submitted, and hides the loading indicator.
     */
    private fun onCaptchaReloaded(isShown: Boolean) {
        if (isShown) {
            binding.captchaImage1.svg = viewModel.captchaImage1.value
            binding.captchaImage2.svg = viewModel.captchaImage2.value
            binding.captchaImage3.svg = viewModel.captchaImage3.value
            binding.captchaImage4.svg = viewModel.captchaImage4.value
            binding.captchaImage5.svg = viewModel.captchaImage5.value

            binding.captchaImage1.isChecked = false
            binding.captchaImage2.isChecked = false
            binding.captchaImage3.isChecked = false
            binding.captchaImage4.isChecked = false
            binding.captchaImage5.isChecked = false

            activityViewModel.hideLoading()
        } else {
            activityViewModel.showLoading()
        }
    }

    /**
     * Call code 5301, or any code from 53070 to 53075 inclusive, shows the login error dialog,
     * whose confirm resets the view model. For example, 53072 shows the dialog, while 53076 goes
     * to the base handler.
     */
    override fun showRestError(event: RestErrorEvent) {
        when (event.callCode) {
            5301, in 53070..53075 -> {
                DialogUtils.showLoginErrorDialog(requireContext(), { dialog, which ->
                    onErrorDialogConfirmed(dialog, which)
                })
            }
            else -> super.showRestError(event)
        }
    }

    /**
     * Runs on every toggle of any captcha image and reports whether any image is still checked.
     */
    override fun onCheckChanged(view: CaptchaImageView, isChecked: Boolean) {
        viewModel.setEmailFocused(isAnyCaptchaChecked())
    }

    /**
     * Koin builds it lazily with the activity view model's login type and account as constructor
     * parameters.
     */
    override val viewModel: LoginFragmentViewModel by viewModel {
        parametersOf(
            activityViewModel.loginType,
            activityViewModel.account
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so callbacks of the base class can still use the binding.
        _binding = null
    }

    /**
     * Resets on every resume, including the return from the sign-up or password-reset activities
     * launched here.
     */
    override fun onResume() {
        super.onResume()
        viewModel.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model and lifecycle owner are given to the binding before setupViews, so layout
        // expressions can observe LiveData from the start.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        setupViews()
        // Every observer and collector here uses viewLifecycleOwner, so none outlives the binding
        // that onDestroyView sets to null.
        viewModel.loginEnabledLiveData.observe(viewLifecycleOwner, {
            onCaptchaReloaded(it)
        })
        viewModel.emailText.collectIn(viewLifecycleOwner) {
            updateEmailField(it)
        }
        viewModel.emailErrors.collectIn(viewLifecycleOwner) {
            showEmailErrors(it)
        }
        viewModel.isLoginButtonEnabled.collectIn(viewLifecycleOwner) {
            updateSubmitButtonEnabled(it)
        }
        // Screen tracking for Google Analytics and Firebase is tied to the view lifecycle, so it
        // follows the view and not the fragment instance.
        val screenTrackObserver = ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.LOGIN)
        viewLifecycleOwner.lifecycle.addObserver(screenTrackObserver)
        val firebaseTrackObserver =
            FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenLogin)
        viewLifecycleOwner.lifecycle.addObserver(firebaseTrackObserver)
    }

}
