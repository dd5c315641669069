/*
 * Collects a confirmation code and a password typed twice, and enables submit only while the code
 * has six characters, the password passes the length rule and both entries match. On submit it
 * sends these, with the mail address and one-time id from the navigation arguments, to the view
 * model. Results come back through two observed events. A step value opens a completion dialog
 * that leads to login or to registration-type selection, and a REST error is mapped by its code to
 * a field error, a dialog that backs out, or the base handling. Every handler reads binding, so
 * listeners and observers are bound in onViewCreated, after onCreateView has inflated it.
 */
package com.ixderix.passport.screen.signup.confirm

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentSignUpConfirmBinding
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.screen.web.FAQActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ScreenConfirmationCode
import com.ixderix.passport.utils.ScreenConfirmationCodeDoneAccountRegistration
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.views.AfterTextChangedWatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpConfirmFragment : BaseHandleFragment() {

    override val viewModel: SignUpConfirmViewModel by viewModel()

    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel()

    private val navArgs: SignUpConfirmFragmentArgs by navArgs()

    private lateinit var binding: FragmentSignUpConfirmBinding

    /**
     * One watcher instance is shared by all three fields, so an edit to any of them rechecks the
     * whole form. The final updateSubmitState call sets the button state before the user has typed
     * anything.
     */
    private fun bindListeners() {
        val afterTextChangedWatcher = AfterTextChangedWatcher {
            updateSubmitState()
        }
        binding.ctfCode.inputEditText?.addTextChangedListener(afterTextChangedWatcher)
        binding.ctfPassword.inputEditText?.addTextChangedListener(afterTextChangedWatcher)
        binding.ctfPasswordRepeat.inputEditText?.addTextChangedListener(afterTextChangedWatcher)
        binding.submitButton.setOnClickListener { submitWithExclusive() }
        val noticeText = getString(R.string.message_sign_up_confirm_faq)
        val link = getString(R.string.link_faq)
        binding.tvResendNote.setBoldLinkText(noticeText, link)
        binding.tvResendNote.setOnClickListener { openFaq() }
        // The checkbox shows or masks both password fields together.
        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            setPasswordVisible(isChecked)
        }
        updateSubmitState()
    }

    private fun observeViewModel() {
        viewModel.stepEvent.observe(viewLifecycleOwner, { showRegistrationDoneDialog(it) })
        viewModel.restErrorEvent.observe(viewLifecycleOwner, { showRestError(it) })
    }

    /**
     * HideReturnsTransformationMethod shows the characters as typed, while
     * PasswordTransformationMethod masks them. Both fields always get the same method, so they
     * never differ in visibility.
     */
    private fun setPasswordVisible(isVisible: Boolean) {
        val transformationMethod = if (isVisible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        binding.ctfPassword.inputEditText?.transformationMethod = transformationMethod
        binding.ctfPasswordRepeat.inputEditText?.transformationMethod = transformationMethod
    }

    private fun submitWithExclusive() {
        Exclusive.getInstance().runExclusive { submitSignUp() }
    }

    private fun openFaq() {
        val context = requireContext()
        val intent =
            FAQActivity.createIntent(context, false, FAQActivity.FirstPageType.CONFIRM_CODE)
        startActivity(intent)
    }

    /**
     * step comes from the view model's stepEvent.
     */
    private fun showRegistrationDoneDialog(step: Int) {
        googleAnalyticsUtils.trackScreen(
            GoogleAnalyticsUtils.TrackScreens.CONFIRMATION_CODE_DONE_ACCOUNT_REGISTRATION,
            hashMapOf(
                4 to "LOGGED_IN",
                7 to "DONE"
            ),
            false
        )
        // This observer is added to the fragment's lifecycle, not to the view lifecycle used for
        // the trackers in onViewCreated.
        lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenConfirmationCodeDoneAccountRegistration
            )
        )
        val context = requireContext()
        val message = resources.getString(R.string.message_signup_done)
        DialogUtils.show(context, message, { _, _ ->
            LoginUtils.clearAllTempUserInfo(requireContext())
            // Temporary user info has already been cleared whichever branch runs. A step of 30
            // goes to login, 40 goes to registration-type selection, and any other value only
            // closes the dialog.
            when (step) {
                30 -> {
                    TransferUtils.navigateToLogin(requireActivity())
                }
                40 -> {
                    val intent = UserRegistrationTypeActivity.createIntent(requireContext())
                    // Together these flags start a new task and clear the existing one, so back
                    // navigation cannot return into the sign-up screens. Finishing the current
                    // activity also ends this one.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    activity?.finish()
                }
            }
        }, false)
    }

    /**
     * The mismatch error appears only once the repeat field has text. For example, with password
     * "abc12345" and an empty repeat field, no error is shown, but the button stays disabled
     * because "abc12345" != "".
     */
    private fun updateSubmitState() {
        val password = binding.ctfPassword.text.toString()
        val confirmPassword = binding.ctfPasswordRepeat.text.toString()
        val isError = confirmPassword.isNotEmpty() && (password != confirmPassword)
        if (isError) {
            binding.ctfPasswordRepeat.error = resources.getString(R.string.error_password_mismatch)
        } else {
            ViewUtils.clearErrors(binding.ctfPasswordRepeat)
        }
        // All three conditions must hold for the button to be enabled: a six-character code, a
        // password of valid length, and an exact match between the two entries.
        val enabled = InputRuleUtils.run { binding.ctfCode.text.toString().isSixCharacters() } &&
                InputRuleUtils.run { password.isValidPasswordLength() }
                && password == confirmPassword
        binding.submitButton.isEnabled = enabled
    }

    /**
     * Earlier field errors, such as those set by showRestError after a previous attempt, are
     * cleared before the new request is sent.
     */
    private fun submitSignUp() {
        ViewUtils.clearErrors(binding.ctfCode, binding.ctfPassword, binding.ctfPasswordRepeat)
        // The code field is read into userName and sent as confirmCode.
        val userName = binding.ctfCode.text.toString()
        val password = binding.ctfPassword.text.toString()
        val signUpType = (activity as SignUpActivity).signUpType
        viewModel.signUp(
            mailAddress = navArgs.mailAddress,
            password = password,
            confirmCode = userName,
            onetimeTid = navArgs.onetimeTid,
            signUpType = signUpType
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        binding = FragmentSignUpConfirmBinding.inflate(inflater, container, false)
        // Using the view lifecycle lets bound LiveData stop updating once the view is destroyed,
        // even if the fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()

        observeViewModel()

        // Both screen trackers follow the view lifecycle, so they are tied to each recreation of
        // the view rather than to the fragment instance.
        val screenTracker = ScreenTrackObserver(
            requireContext(),
            GoogleAnalyticsUtils.TrackScreens.CONFIRMATION_CODE
        )
        viewLifecycleOwner.lifecycle.addObserver(screenTracker)

        viewLifecycleOwner.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenConfirmationCode
            )
        )
    }

    /**
     * Codes 4010 and 4013 mark the code or password field with an error. Codes 4011 and 4012 show
     * a cancelable dialog, and on dismissal it clears temporary user info and triggers back
     * navigation. Any other code falls through to the base class handling.
     */
    override fun showRestError(event: RestErrorEvent) {
        when (event.getErrorCode()) {
            "4010" -> binding.ctfCode.error = getString(R.string.error_signup_31_004010)
            "4013" -> binding.ctfPassword.error = getString(R.string.error_signup_31_004013)
            "4011" ->
                DialogUtils.showDialog(
                    requireContext(), getString(R.string.error_signup_31_004011), cancelable = true,
                    onDismiss = { _ ->
                        LoginUtils.clearAllTempUserInfo(requireContext())
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    })
            "4012" ->
                DialogUtils.showDialog(
                    requireContext(), getString(R.string.error_signup_31_004012), cancelable = true,
                    onDismiss = { _ ->
                        LoginUtils.clearAllTempUserInfo(requireContext())
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    })
            else -> super.showRestError(event)
        }
    }
}
