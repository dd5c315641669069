/*
 * Runs the password-reset confirmation screen, where the user enters a verification code and a new
 * password twice. Each text change re-checks the whole form and enables the submit button only
 * when the code, the password length and the match all pass. Submitting sends the one-time tid
 * from the navigation args to the view model, which signals success through passwordResetDone. On
 * success the screen clears the temporary reset info, logs analytics and shows a dialog whose
 * callback finishes the activity. REST errors are turned into field errors or into dialogs whose
 * callbacks clear the temporary data.
 */
package com.ixderix.passport.screen.login.passwordreset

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
import com.ixderix.passport.databinding.FragmentPasswordResetConfirmBinding
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ScreenPasswordResetConfirm
import com.ixderix.passport.utils.ScreenPasswordResetDone
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.views.AfterTextChangedWatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordResetConfirmFragment : BaseHandleFragment() {

    override val viewModel: PasswordResetConfirmViewModel by viewModel()
    /**
     * Supplies onetimeTid, which is sent with every reset request.
     */
    private val args: PasswordResetConfirmFragmentArgs by navArgs()
    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel()
    /**
     * Set in onCreateView, so it must not be read before the view is inflated.
     */
    lateinit var binding: FragmentPasswordResetConfirmBinding

    private fun initListeners() {
        // パスワード変更ボタン有効化制御用のTextWatcher
        val tw = AfterTextChangedWatcher {
            updateSubmitButton()
        }
        binding.ctfCode.inputEditText?.addTextChangedListener(tw)
        binding.ctfPassword.inputEditText?.addTextChangedListener(tw)
        binding.ctfPasswordRepeat.inputEditText?.addTextChangedListener(tw)

        // パスワード変更ボタン押下
        binding.button.setOnClickListener {
            Exclusive.getInstance().runExclusive {
                submitPasswordReset()
            }
        }

        // パスワード表示チェック
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            setPasswordVisible(isChecked)
        }
        // Sets the button state once before any text changes, so the state does not depend on the
        // layout default or on restored text.
        updateSubmitButton()
    }


    private fun observeResult() {
        // Observed with viewLifecycleOwner, so the observer goes away with the view. The emitted
        // value is ignored, and any emission opens the done dialog.
        viewModel.passwordResetDone.observe(viewLifecycleOwner) {
            showPasswordResetDone()
        }
    }

    /**
     * パスワードの表示・非表示を切り替える
     */
    private fun setPasswordVisible(enable: Boolean) {
        // Only the two password fields are switched; the code field keeps its own input type.
        val transformationMethod = if (enable) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        binding.ctfPassword.inputEditText?.transformationMethod = transformationMethod
        binding.ctfPasswordRepeat.inputEditText?.transformationMethod = transformationMethod
    }

    /**
     * セッションエラー
     * パスワード再設定入力情報一時保存関連削除
     */
    private fun showSessionError() {
        // The cleanup runs only inside the dialog callback, so the temporary reset data stays
        // until that callback fires.
        DialogUtils.showDialog(
            requireContext(),
            getString(R.string.S00801E)
        ) {
            // パスワード再設定入力情報一時保存関連を削除
            LoginUtils.clearTempUserInfo(requireContext(), LoginUtils.TempUserInfoType.PASSWORD_RESET)
            viewModel.clearPair()
        }
    }

    /**
     * トークンエラー
     * パスワード再設定入力情報一時保存関連削除
     */
    private fun showTokenError() {
        DialogUtils.showDialog(
            requireContext(),
            getString(R.string.S00802E)
        ) {
            // パスワード再設定入力情報一時保存関連を削除
            LoginUtils.clearTempUserInfo(requireContext(), LoginUtils.TempUserInfoType.PASSWORD_RESET)
            viewModel.clearPair()
        }
    }

    /**
     * パスワード変更完了ダイアログ
     */
    private fun showPasswordResetDone() {
        // パスワード再設定入力情報一時保存関連削除
        LoginUtils.clearTempUserInfo(requireContext(), LoginUtils.TempUserInfoType.PASSWORD_RESET)

        // for GoogleAnalytics
        googleAnalyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.PASSWORD_RESET_DONE_PASSWORD_RESET)
        // for FirebaseAnalytics
        firebaseAnalyticsUtils.logScreenView(ScreenPasswordResetDone)

        // The callback finishes the host activity, leaving the reset flow entirely.
        DialogUtils.showDialog(
            requireContext(),
            resources.getString(R.string.S00704I),
            null,
            false,
        ) { activity?.finish() }
    }

    /**
     * パスワード再設定
     */
    private fun submitPasswordReset() {
        // エラークリア
        ViewUtils.clearErrors(
            binding.ctfCode,
            binding.ctfPassword,
            binding.ctfPasswordRepeat,
        )
        // Earlier field errors are cleared first, so errors from a previous attempt do not stay
        // after a new submit.
        val password = binding.ctfPassword.getText()
        val verificationCode = binding.ctfCode.getText()

        viewModel.resetPassword(
            args.onetimeTid,
            password,
            verificationCode
        )
    }

    /**
     * 変更ボタン状態変更
     */
    private fun updateSubmitButton() {

        // For example, password "abc12345" with confirm "abc1234" shows PASSWORD_NOT_MATCH. With
        // confirm empty, no error is shown, but the button stays disabled because the strings
        // differ.
        val password = binding.ctfPassword.text.toString()
        val passwordConfirm = binding.ctfPasswordRepeat.text.toString()

        // 新しいパスワードの一致チェック
        if (passwordConfirm.isNotEmpty() && password != passwordConfirm) {
            binding.ctfPasswordRepeat.error = resources.getString(R.string.PASSWORD_NOT_MATCH)
        } else {
            ViewUtils.clearErrors(binding.ctfPasswordRepeat)
        }

        // All three checks must pass; the && chain stops at the first failing check.
        val enable = InputRuleUtils.run { binding.ctfCode.text.toString().isSixCharacters() } &&
                InputRuleUtils.run { password.isValidPasswordLength() } &&
                password == passwordConfirm
        binding.button.isEnabled = enable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPasswordResetConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is unbound in onDestroy rather than onDestroyView, so it outlives the view
        // until the fragment itself is destroyed.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        observeResult()

        // Google Analyticsのscreen名
        viewLifecycleOwner.lifecycle.addObserver(ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.PASSWORD_RESET_CONFIRM))
        // Firebase Analyticsのscreen名
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenPasswordResetConfirm))
    }

    override fun showRestError(event: RestErrorEvent) {
        // Field-level codes set an error on the matching input, while token and session codes open
        // a dialog. Any other code is ignored here.
        when (event.getErrorCode()) {
            // 入力チェック エラー
            "TK-API-003-400-0005"-> binding.ctfCode.error = getString(R.string.INPUT_CHECK)
            // トークンエラー
            "TK-API-003-401-0003"-> showTokenError()
            // 入力チェック エラー
            "SM-API-500-400-0003"-> binding.ctfPassword.error = getString(R.string.INPUT_CHECK_NEW_PASSWORD)
            // セッションエラー
            "TK-API-003-403-0001"-> showSessionError()
            else -> {

            }
        }
    }

}
