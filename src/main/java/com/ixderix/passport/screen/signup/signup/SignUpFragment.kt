/*
 * A sign-up screen that takes an email address, requires a checkbox before submitting and loads
 * web content into a child web fragment. onViewCreated wires the views, then subscribes to the
 * view model, whose flows push the email text, errors and button state back into the layout. The
 * view model's events lead either to the first-attribute screen or to the main task. REST failures
 * are split by error code into a field error, an "already exists" dialog that offers login, or the
 * base class handling. The activity's sign-up type decides the close menu, and the sign-up type
 * argument decides the later button and what happens after the register dialog.
 */
package com.ixderix.passport.screen.signup.signup

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewSuccessCallback
import com.ixderix.passport.databinding.FragmentSignUpBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.screen.firstattribute.FirstAttributeActivity
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.screen.login.LoginActivity
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.EmailError
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ScreenRegistAccount
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.SelectRegistAccountDialogueButtonCancel
import com.ixderix.passport.utils.SelectRegistAccountDialogueButtonOk
import com.ixderix.passport.utils.ShowDialogViewAccountAlreadyExist
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.views.DynamicTextWatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SignUpFragment : BaseHandleFragment() {

    private val signUpType: SignUpType by lazy {
        // Read from the arguments under the simple class name of SignUpType; the !! throws if the
        // fragment was created without arguments. Being lazy, it is first read when the view model
        // factory below or a view method needs it.
        arguments!!.get(SignUpType::class.java.simpleName) as SignUpType
    }

    /**
     * Scoped to the host activity, so this fragment and the activity share the same instance; it
     * is handed to the base class through activityViewModel.
     */
    private val activityVm: BaseHandleActivityViewModel by activityViewModel()

    private lateinit var binding: FragmentSignUpBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignUpBinding.inflate(inflater, container, false)

        // Using the view lifecycle makes data-bound observers stop when the view is destroyed,
        // even though the fragment itself may live on.
        binding.lifecycleOwner = this.viewLifecycleOwner

        return binding.root
    }

    override val activityViewModel: BaseHandleActivityViewModel
        get() = activityVm

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here, at fragment destruction, not in onDestroyView.
        binding.unbind()
    }

    override val viewModel: SignUpViewModel by viewModel {
        // Passing signUpType forces the lazy argument read, so the view model must not be touched
        // before the arguments are set.
        parametersOf(signUpType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set before observing, so the first values pushed from the view model
        // already reach a wired text field.
        setupViews()

        observeViewModel()

        if (LoginUtils.hasTempUserInfo(requireContext(), LoginUtils.TempUserInfoType.SIGN_UP)) {
            // Shown only when sign-up data from an earlier attempt is stored; accepting it jumps
            // straight to confirmation with the saved address and one-time id.
            DialogUtils.showTempUserInfoDialog(requireContext(), LoginUtils.TempUserInfoType.SIGN_UP) { mailAddress, onetimeTid ->
                viewModel.navigateToSignUpConfirm(mailAddress, onetimeTid)
            }
        }

        // The cast throws if this fragment is hosted by any other activity.
        val actv = requireActivity() as SignUpActivity

        actv.title = actv.getString(R.string.screen_name_regAccount)
        val menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                if (actv.signUpType.backType == SignUpType.BackType.CLOSE) {
                    menuInflater.inflate(R.menu.menu_closable, menu)
                }
            }

            // For CLOSE the close item finishes the activity and false is returned, so other
            // handlers still see the selection; for any other back type every item is reported as
            // handled.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                if (actv.signUpType.backType == SignUpType.BackType.CLOSE) {
                    when (menuItem.itemId) {
                        R.id.action_close -> activity?.finish()
                    }
                    false
                } else true
        }

        // Tied to the view lifecycle and RESUMED, so the menu appears only while resumed and is
        // removed with the view.
        actv.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Google Analytics
        val screenTrackObserver = ScreenTrackObserver(
            requireContext(),
            GoogleAnalyticsUtils.TrackScreens.REGIST_ACCOUNT
        )
        viewLifecycleOwner.lifecycle.addObserver(screenTrackObserver)

        // Firebase Analytics
        viewLifecycleOwner.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenRegistAccount
            )
        )
    }

    /**
     * Text and focus changes go to the view model, which owns the email state; the checkbox only
     * drives the next-enabled state.
     */
    private fun setupViews() = with(binding) {
        textField.inputEditText?.apply {
            addTextChangedListener(DynamicTextWatcher { text -> viewModel.onEmailInputEditTextChanged(text.toString()) })
            setOnFocusChangeListener { _, hasFocus -> viewModel.onEmailInputEditFocusChanged(hasFocus) }
        }

        submitButton.setOnClickListener { onEmailSubmitClick() }

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNextEnabledState(isChecked)
        }

        footerText.setOnClickListener { confirmRegist() }
        // The "later" footer exists only for sign-up types that allow it.
        footerText.isVisible = signUpType.showLaterButton

        // The safe cast leaves the web setup out entirely when no BaseWebFragment sits under that
        // id.
        val webFragment = childFragmentManager.findFragmentById(R.id.web_fragment) as? BaseWebFragment
        webFragment?.run {
            swipeRefreshLayout?.isEnabled = true
            errorType = 1
            successCallback = WebViewSuccessCallback { _, _ -> onWebSuccess() }
            // The lambda's this is the web fragment, so a retry reloads that same fragment.
            errorCallback = WebViewErrorCallback { errorCode, _, _ -> onWebError(this, errorCode) }
            // Qualified because inside run the receiver is the web fragment, so the fragment's own
            // view model is named explicitly.
            loadUrl(url = this@SignUpFragment.viewModel.storedAppValue)
        }
    }

    private fun onEmailSubmitClick() = Exclusive.getInstance().runExclusive { submitEmail() }

    private fun submitEmail() {
        // Old messages are cleared first so only the reply to this submission is shown.
        ViewUtils.clearErrors(binding.textField)
        viewModel.sendSignUpMail(binding.textField.text.toString())
    }

    private fun onWebSuccess() {
        viewModel.hideProgress()
    }

    private fun onWebError(fragment: BaseWebFragment, errorCode: Int) {
        // Progress is hidden before the retry dialog; a retry shows it again and the next success
        // or error callback hides it.
        viewModel.hideProgress()
        DialogUtils.showRetryDialog(errorCode, fragment.requireContext()) {
            onRetryDialogClick(
                fragment
            )
        }
    }

    private fun onRetryDialogClick(fragment: BaseWebFragment) {
        viewModel.showProgress()
        fragment.reloadWebView()
    }

    private fun observeViewModel() {
        // proceedEvent opens the first-attribute screen, while countryEvent hands off to the main
        // task.
        viewModel.proceedEvent.observe(viewLifecycleOwner) { navigateToFirstAttribute() }
        viewModel.countryEvent.observe(viewLifecycleOwner) { navigateToTransfer() }
        viewModel.emailInput.collectIn(viewLifecycleOwner) { setEmailText(it) }
        viewModel.emailInput.collectIn(viewLifecycleOwner) { setEmailFromState(it) }
        viewModel.emailErrors.collectIn(viewLifecycleOwner) { showEmailErrors(it) }
        viewModel.getNextButtonEnabled().collectIn(viewLifecycleOwner) { setSubmitEnabled(it) }
    }

    private fun navigateToFirstAttribute() {
        startActivity(
            FirstAttributeActivity.createIntent(
                requireContext(), FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE
            )
        )
    }

    private fun navigateToTransfer() {
        TransferUtils.navigateToMainTask(requireActivity())
    }

    private fun setEmailText(value: String) {
        binding.textField.inputEditText?.also {
            // Skipping equal text stops a loop: typing "a@b" sends "a@b" to the view model, which
            // emits "a@b" back, and rewriting it would fire the watcher again and move the cursor.
            if (value == it.text.toString()) return
            it.setTextKeepState(value)
        }
    }

    private fun setEmailFromState(value: String) {
        binding.textField.inputEditText?.also {
            if (value == it.text.toString()) return
            it.setTextKeepState(value)
        }
    }

    private fun showEmailErrors(errors: List<EmailError>) {
        // An empty list gives null, which removes the error; otherwise each known error becomes
        // one line, so two Message errors show as two lines, and unknown error types are dropped.
        val message =
            if (errors.isEmpty()) null
            else errors.mapNotNull { error ->
                when  {
                    error is EmailError.MessageWithInvalidString -> getString(error.resId, error.invalidString)
                    error is EmailError.Message -> getString(error.resId)
                    else -> null
                }
            }.joinToString("\n")

        binding.textField.error = message
    }

    private fun setSubmitEnabled(value: Boolean) {
        binding.submitButton.isEnabled = value
    }

    private fun confirmRegist() = Exclusive.getInstance().runExclusive { showRegistDialog() }

    private fun showRegistDialog() {
        DialogUtils.showTwoButtonDialog(
            context = requireContext(),
            message = getString(R.string.content_regist_confirm_dialog),
            positiveButtonClickListener = { dialog, _ -> onRegistDialogOk(dialog) },
            positiveButtonLabel = getString(R.string.btn_regist),
            negativeButtonClickListener = { dialog, _ -> onRegistDialogCancel(dialog) },
            negativeButtonLabel = getString(R.string.btn_cancel),
            horizontal = true
        )
    }

    private fun onRegistDialogOk(dialog: DialogInterface) {
        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.REGIST_ACCOUNT,
            GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_OK
        )
        firebaseAnalyticsUtils.logSelectContent(SelectRegistAccountDialogueButtonOk)
        // From home, confirming drops every stored temporary user info and closes the screen; from
        // other entry points it proceeds through the view model.
        if (signUpType == SignUpType.FROM_HOME) {
            LoginUtils.clearAllTempUserInfo(requireContext())
            activity?.finish()
        } else {
            viewModel.onNextClicked()
        }
    }

    private fun onRegistDialogCancel(dialog: DialogInterface) {
        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.REGIST_ACCOUNT,
            GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_CANCEL
        )
        firebaseAnalyticsUtils.logSelectContent(SelectRegistAccountDialogueButtonCancel)
        // Cancel only closes the dialog, after logging the choice to both analytics services.
        dialog.dismiss()
    }

    private fun showAlreadyExistDialog() {
        val message =
            if (signUpType == SignUpType.FROM_HOME) "${getString(R.string.content_account_already_exist)}\n\n${getString(R.string.six_digit_next_step)}"
            else getString(R.string.content_account_already_exist)
        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.REGIST_ACCOUNT,
            GoogleAnalyticsUtils.TrackActions.DIALOGUE_ALREADY_EXIST
        )
        firebaseAnalyticsUtils.logDialogView(ShowDialogViewAccountAlreadyExist)
        DialogUtils.showTwoButtonDialog(
            context = requireContext(),
            message = message,
            positiveButtonClickListener = { dialog, _ ->

                val appContext = requireContext()

                val intent = LoginActivity.newIntent(
                    context = appContext,
                    loginType = LoginType.FROM_SIGN_UP,
                    mailAddress = binding.textField.text.toString()
                )
                startActivity(intent)
            },
            positiveButtonLabel = getString(R.string.close_and_login_button),
            negativeButtonClickListener = { dialog, _ ->
                dialog.dismiss()
            },
            negativeButtonLabel = getString(R.string.my_page_cancel),
            horizontal = true
        )
    }

    override fun showRestError(restErrorEvent: RestErrorEvent) {
        // Status 5 is answered with the app status dialog instead of a field error
        if (restErrorEvent.statusCode != 5) {
            // Each matched code returns early, so the base handling runs only for codes not listed
            // here.
            when (restErrorEvent.getErrorCode()) {
                "TK-API-006-400-0002", "TK-API-006-400-0003", "TK-API-006-400-0004" -> {
                    binding.textField.error = getString(R.string.br_valid_expire_and_quota_check)
                    binding.textField.inputEditText?.requestFocus()
                    return
                }
                "TK-API-006-400-0007", "TK-API-006-400-1002" -> {
                    // These codes mean the address is already registered, so the user is offered
                    // login instead of a field error.
                    showAlreadyExistDialog()
                    return
                }
                "TK-API-006-400-1001" -> {
                    binding.textField.error = getString(R.string.br_valid_expire_and_quota_check)
                    binding.textField.inputEditText?.requestFocus()
                    return
                }
            }
        } else {
            DialogUtils.showErrorDialog(
                context = requireContext(),
                appStatusHandlerListener = { _, _ -> viewModel.getAppStatus() })
            return
        }
        // Reached only for other status codes whose error code matched none of the cases above.
        super.showRestError(restErrorEvent)
    }
}
