/*
 * Lets the user change their user ID (email address) after authenticating with an email and
 * password. Listeners forward email text, focus and password text to the view model. The view
 * model owns the email value, its validation errors and the button state, and the fragment
 * collects these back onto the view. Confirming calls passwordAuthentication. If temporary user
 * info of the CHANGE_USER_ID type was saved earlier, a one-time verification dialog opens during
 * setup and goes straight to navigateToConfirm. Server failures come back either as result codes
 * shown in dialogs or as REST error events mapped onto the email field.
 */
package com.ixderix.passport.screen.setting.useridchange

import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentUseridChangeBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.extensions.removeWhitespace
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.EmailError
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.DynamicTextWatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * [ユーザーID（メールアドレス）変更] 画面のFragment
 */
class UserIdChangeFragment : BaseHandleFragment() {

    // region Fragment Variables
    private lateinit var binding: FragmentUseridChangeBinding
    /**
     * Koin provides the view model scoped to this fragment, while activityViewModel is shared with
     * the host activity.
     */
    override val viewModel by viewModel<UserIdChangeViewModel>()
    override val activityViewModel by activityViewModel<BaseHandleActivityViewModel>()
    // endregion

    // region Fragmentのライフサイクルに伴う処理
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every later member reads binding, so it must be inflated here before onViewCreated wires
        // listeners.
        binding = FragmentUseridChangeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before observation starts, so the button state set from the
        // current text is overridden by any value later collected from sendButtonEnabled.
        setUpListeners()
        observeViewModel()
    }
    // endregion

    private fun setUpListeners() {
        binding.ctfAccount.inputEditText?.let {
            it.addTextChangedListener(DynamicTextWatcher { text ->
                onEmailChanged(text)
            })
            it.setOnFocusChangeListener { v, hasFocus ->
                onEmailFocusChanged(v, hasFocus)
            }
        }

        binding.ctfPassword.inputEditText?.let {
            it.addTextChangedListener(
                AfterTextChangedWatcher { text ->
                    onPasswordChanged(text)
                }
            )
        }

        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onShowPasswordToggled(buttonView, isChecked)
        }

        binding.button.apply {
            // Gives the button a starting state before the view model reports one: null or
            // whitespace-only text disables it.
            isEnabled = !binding.ctfAccount.text.isNullOrBlank()

            setOnClickListener {
                onConfirmClicked()
            }
        }

        // 一時保存したユーザー情報があればワンタイム認証のダイアログを表示
        requireContext().let {
            val type = LoginUtils.TempUserInfoType.CHANGE_USER_ID
            // The dialog is shown only when saved info of this type exists. Its callback skips
            // password authentication and moves directly to the confirm step with the returned
            // address and one-time ID.
            if (LoginUtils.hasTempUserInfo(
                    it,
                    type
                )
            )
                DialogUtils.showTempUserInfoDialog(it, type) { mailAddress, onetimeTid ->
                    onOnetimeVerified(
                        mailAddress,
                        onetimeTid
                    )
                }
        }
    }

    private fun onEmailChanged(s: Editable?) {
        viewModel.onEmailInputEditTextChanged(s.toString())
    }

    private fun onEmailFocusChanged(v: View, hasFocus: Boolean) {
        viewModel.onEmailInputEditFocusChanged(hasFocus)
    }

    private fun onPasswordChanged(s: Editable?) {
        viewModel.onPasswordInputChanged(s.toString())
    }

    private fun onShowPasswordToggled(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        setPasswordVisible(isChecked)
    }

    private fun onConfirmClicked() {
        Exclusive.getInstance().execute {
            submitChange()
        }
    }

    private fun submitChange() {
        // Clears old messages on both fields first, so errors from a previous attempt don't remain
        // next to the new result.
        ViewUtils.clearErrors(binding.ctfAccount, binding.ctfPassword)

        // The email passes through removeWhitespace, while the password is sent exactly as typed.
        viewModel.passwordAuthentication(
            binding.ctfAccount.text.toString().removeWhitespace(),
            binding.ctfPassword.text.toString()
        )
    }

    private fun onOnetimeVerified(mailAddress: String, onetimeTid: String) {
        viewModel.navigateToConfirm(mailAddress, onetimeTid)
    }

    private fun observeViewModel() {
        // Collection is tied to viewLifecycleOwner, so updates stop touching binding once the view
        // is destroyed.
        viewModel.emailInput.collectIn(viewLifecycleOwner) {
            applyEmail(it)
        }

        viewModel.emailErrors.collectIn(viewLifecycleOwner) {
            showEmailErrors(it)
        }

        viewModel.sendButtonEnabled.collectIn(viewLifecycleOwner) {
            setButtonEnabled(it)
        }

        // Result codes arrive through LiveData, apart from the REST error events handled in
        // showRestError.
        viewModel.resultCodeEvent.observe(viewLifecycleOwner) {
            showError(it)
        }
    }

    private fun applyEmail(email: String) {
        binding.ctfAccount.inputEditText?.let {
            // Text that already matches is left alone, so the view model echoing back what the
            // user typed doesn't re-set it and fire the watcher again. setTextKeepState keeps the
            // current state of the field.
            if (email != it.text.toString()) {
                it.setTextKeepState(email)
            }
        }
    }

    private fun showEmailErrors(errors: List<EmailError>) {
        // Each error becomes one message: MessageWithInvalidString formats its invalid string into
        // the resource, Message uses the resource alone, and other subtypes are dropped. Messages
        // are joined with newlines, so two errors give "A\nB". If only other subtypes are present,
        // the result is an empty string, not null.
        binding.ctfAccount.error = if (errors.isNotEmpty()) {
            arrayListOf<String>().also { list ->
                errors.forEach {
                    when (it) {
                        is EmailError.MessageWithInvalidString -> getString(it.resId, it.invalidString)
                        is EmailError.Message -> getString(it.resId)
                        else -> null
                    }?.let { message ->
                        list.add(message)
                    }
                }
            }.joinToString("\n")
        } else {
            // An empty list sets null, which clears the field's error.
            null
        }
    }

    private fun setButtonEnabled(isEnabled: Boolean) {
        binding.button.isEnabled = isEnabled
    }

    private fun showError(errorCode: String?) {
        // The two session codes get a plain alert with a no-op button. Any other code, including
        // null, gets the generic server message. Its title has the code appended, so "E1" gives
        // "<title> (E1)", and null or "" gives the bare title.
        if (errorCode == "CO-AT1003") {
            DialogUtils.showAlertDialog(
                requireContext(),
                getString(R.string.error_dialog_title),
                getString(R.string.common_session_expired_error_message),
                android.content.DialogInterface.OnClickListener { _, _ -> }
            )
        } else if (errorCode == "CO-AT1004") {
            DialogUtils.showAlertDialog(
                requireContext(),
                getString(R.string.error_dialog_title),
                getString(R.string.common_session_invalid_error_message),
                android.content.DialogInterface.OnClickListener { _, _ -> }
            )
        } else {
            showErrorMessage(
                if (!errorCode.isNullOrEmpty()) {
                    "${getString(R.string.error_dialog_title)} ($errorCode)"
                } else {
                    getString(R.string.error_dialog_title)
                },
                getString(R.string.common_server_error_message),
                positiveClick = { _, _ -> },
                cancelable = true
            )
        }
    }

    private fun setPasswordVisible(isVisible: Boolean) {
        binding.ctfPassword.inputEditText?.apply {
            // Checked shows the password as plain text, because HideReturnsTransformationMethod
            // only replaces line breaks. Unchecked masks the password again.
            transformationMethod = if (isVisible) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        }
    }

    /**
     * エラーコードに応じてメールアドレス欄にエラーを表示する
     */
    override fun showRestError(event: RestErrorEvent) {
        // Codes 4714 and 4715 show a user-info mismatch, and 4015 and 4014 show an email/password
        // mismatch. Any other code falls through to the base class handling.
        when (event.getErrorCode()) {
            "4714",
            "4715"
            -> {
                binding.ctfAccount.error =
                    getString(R.string.common_error_user_info_mismatch)
            }
            "4015",
            "4014"
            -> {
                binding.ctfAccount.error =
                    getString(R.string.common_error_mail_password_mismatch)
            }
            else -> super.showRestError(event)
        }
    }
}
