/*
 * Runs a password-reset screen where the user enters an e-mail address. Each edit and focus change
 * goes to PasswordResetViewModel, and its email and validation flows are drawn back into the text
 * field and the submit button. Submitting strips whitespace and asks the view model to send the
 * reset mail. The view model answers through tidEvent or navigateEvent, and each path stores
 * temporary user info with LoginUtils before moving to the confirm screen. If temporary info is
 * already stored when the view is created, a dialog offers to jump straight there.
 */
package com.ixderix.passport.screen.login.passwordreset

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPasswordResetBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.extensions.removeWhitespace
import com.ixderix.passport.extensions.setClickableLink
import com.ixderix.passport.extensions.setImageSpan
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.EmailError
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.LoginUtils.TempUserInfoType
import com.ixderix.passport.utils.ScreenPasswordReset
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.viewmodels.AppConfigViewModel
import com.ixderix.passport.views.DynamicTextWatcher

class PasswordResetFragment : BaseHandleFragment() {

    /**
     * Assigned in onCreateView and unbound in onDestroy; onViewCreated and every helper below read
     * it, so it must be set first.
     */
    private lateinit var binding: FragmentPasswordResetBinding

    private val handleActivityViewModel by activityViewModel<BaseHandleActivityViewModel>()
    private val passwordResetViewModel by viewModel<PasswordResetViewModel>()
    private val appConfigViewModel by viewModel<AppConfigViewModel>()

    override val viewModel: PasswordResetViewModel get() = passwordResetViewModel

    override val activityViewModel: BaseHandleActivityViewModel get() = handleActivityViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 追番ログイン情報のチェック
        if (LoginUtils.hasTempUserInfo(
                requireContext(),
                TempUserInfoType.PASSWORD_RESET
            )
        ) {
            // The dialog's callback passes the stored user name and tid to navigateWithIds, which
            // navigates without saving again because the info is already stored.
            DialogUtils.showTempUserInfoDialog(
                requireContext(),
                TempUserInfoType.PASSWORD_RESET
            ) { userName, tid ->
                navigateWithIds(userName, tid)
            }
        }

        // Insert a space after the link text so the link icon can be placed there
        val tvTransferInfo = binding.textView
        val linkText = getString(R.string.password_reset_transfer_help)
        // Adds one space right after the first occurrence of linkText, so the text must contain
        // it. For "See Help." with linkText "Help", the index is 4 and the length is 4, so the
        // space goes at 8, giving "See Help .".
        tvTransferInfo.text = StringBuilder(tvTransferInfo.text).apply {
            insert(tvTransferInfo.text.indexOf(linkText) + linkText.length, " ")
        }
        tvTransferInfo.setClickableLink(
            tvTransferInfo.text.toString(),
            linkText
        ) {
            openTransferLink(tvTransferInfo)
        }
        // The range is recomputed on the updated text, so it covers exactly the inserted space (8
        // to 9 in the example above), and the link icon takes its place.
        tvTransferInfo.setImageSpan(
            tvTransferInfo.text.indexOf(linkText) + linkText.length,
            tvTransferInfo.text.indexOf(linkText) + linkText.length + 1,
            requireNotNull(ContextCompat.getDrawable(requireContext(), R.drawable.ic_link)),
        )

        setupViews()
        observeViewModel()

        // Both tracking observers are tied to the view lifecycle, so they follow this view rather
        // than the fragment instance.
        viewLifecycleOwner.lifecycle.addObserver(
            ScreenTrackObserver(
                requireContext(), GoogleAnalyticsUtils.TrackScreens.PASSWORD_RESET
            )
        )
        viewLifecycleOwner.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils, ScreenPasswordReset
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Setting the lifecycle owner lets LiveData bound in the layout update only while the view
        // exists.
        binding = FragmentPasswordResetBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    private fun setupViews() {
        // EditText
        binding.textField.inputEditText?.let { editText ->
            editText.addTextChangedListener(DynamicTextWatcher(::onEmailChanged))
            editText.setOnFocusChangeListener(::onEmailFocusChanged)
        }

        // Button
        binding.button.isEnabled = !binding.textField.text.isNullOrBlank()
        // The enabled state set just above is only the initial one; each validation emission later
        // overwrites it in showEmailErrors. Clicks are routed through the Exclusive singleton
        // rather than calling submitEmail directly.
        binding.button.setOnClickListener(::onSubmitClicked)
    }

    private fun onEmailChanged(text: Editable?) {
        // A null Editable becomes the string "null" through Kotlin's nullable toString.
        passwordResetViewModel.onEmailInputEditTextChanged(text.toString())
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        passwordResetViewModel.onEmailInputEditFocusChanged(hasFocus)
    }

    private fun onSubmitClicked(view: View) {
        Exclusive.getInstance().execute(::submitEmail)
    }

    private fun submitEmail() {
        ViewUtils.clearErrors(binding.textField)
        // Whitespace is stripped here and in navigateToNextStep, so the stored user name matches
        // the address that was sent.
        passwordResetViewModel.sendPasswordResetMail(
            binding.textField.text.toString().removeWhitespace()
        )
    }

    private fun observeViewModel() {
        // Both flows are collected against viewLifecycleOwner, so collection stops when the view
        // goes away.
        passwordResetViewModel.emailFlow.collectIn(viewLifecycleOwner, observer = ::showEmail)

        passwordResetViewModel.validationStateFlow.collectIn(
            viewLifecycleOwner, observer = ::showEmailErrors
        )

        passwordResetViewModel.tidEvent.observe(viewLifecycleOwner) {
            navigateToNextStep(it)
        }

        passwordResetViewModel.navigateEvent.observe(viewLifecycleOwner) {
            handleNavigationBundle(it)
        }
    }

    private fun showEmail(value: String) {
        binding.textField.inputEditText?.let { editText ->
            if (value != editText.text.toString()) {
                editText.setTextKeepState(value)
            }
        }
    }

    private fun showEmailErrors(errors: List<EmailError>) {
        binding.textField.error = if (errors.isEmpty()) {
            null
        } else {
            // Error kinds other than the two handled ones are dropped, and the remaining messages
            // are stacked one per line. If all of them are dropped, the field shows an empty error
            // while the button still stays disabled.
            errors.mapNotNull {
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
        }

        // The button is enabled only when the validation list is empty.
        binding.button.isEnabled = errors.isEmpty()
    }

    private fun navigateToNextStep(tid: String) {
        // This path saves the typed address with the tid and navigates with an empty userId.
        // handleNavigationBundle does the reverse, so the confirm screen always receives one of
        // the two identifiers empty.
        LoginUtils.saveTempUserInfo(
            requireContext(),
            TempUserInfoType.PASSWORD_RESET,
            binding.textField.text.toString().removeWhitespace(),
            tid
        )
        findNavController().navigate(
            PasswordResetFragmentDirections.actionToPasswordResetConfirmFragment(
                userId = "", onetimeTid = tid
            )
        )
    }

    private fun handleNavigationBundle(it: Bundle) {
        // Progress is hidden before the key check, so it is cleared even when the bundle leads
        // nowhere.
        passwordResetViewModel.hideProgress()

        // Navigation happens only when both keys are present. The !! throws if "userName" is
        // present but maps to null.
        if (it.containsKey("destination") && it.containsKey("userName")) {
            val userName = it.getString("userName")!!

            LoginUtils.saveTempUserInfo(
                requireContext(),
                TempUserInfoType.PASSWORD_RESET,
                userName,
                ""
            )
            findNavController().navigate(
                PasswordResetFragmentDirections.actionToPasswordResetConfirmFragment(
                    userId = userName, onetimeTid = ""
                )
            )
        }
    }

    private fun navigateWithIds(userName: String, tid: String) {
        findNavController().navigate(
            PasswordResetFragmentDirections.actionToPasswordResetConfirmFragment(
                userId = userName, onetimeTid = tid
            )
        )
    }

    /**
     * The URL comes from the app config view model, and the TextView supplies the context for
     * opening the browser.
     */
    private fun openTransferLink(button: TextView) = TransferUtils.openBrowserWithGoogleAnalytics(
        button.context, appConfigViewModel.memberMailAddressErrorUrl
    )

    override fun showRestError(restErrorEvent: RestErrorEvent) {
        // These three codes are shown inline on the field, which then takes focus. Every other
        // code falls through to the base class's handling.
        when (restErrorEvent.getErrorCode()) {
            "TK-API-004-400-0004",
            "TK-API-004-400-0007",
            "TK-API-004-400-0008"
            -> {
                binding.textField.error = getString(R.string.password_reset_errors)
                binding.textField.inputEditText?.requestFocus()
            }
            else -> super.showRestError(restErrorEvent)
        }
    }
}
