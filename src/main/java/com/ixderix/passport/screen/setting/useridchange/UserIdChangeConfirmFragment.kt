/*
 * Runs the screen where the user types the six-character code emailed to them to confirm a user ID
 * change. Typing toggles the send button. Sending passes the code, plus the mail address and
 * onetimeTid from the navigation arguments, to the view model. When the view model's
 * confirmedEvent fires, temporary login info is cleared and a dialog leads to the next screen.
 * REST error codes 4010, 4011 and 4012 are handled here, and all others go to the base fragment.
 */
package com.ixderix.passport.screen.setting.useridchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentUseridChangeConfirmBinding
import com.ixderix.passport.extensions.setClickableLink
import com.ixderix.passport.screen.web.FAQActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.views.AfterTextChangedWatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixderix.passport.utils.InputRuleUtils.isSixCharacters

class UserIdChangeConfirmFragment : BaseHandleFragment() {
    private lateinit var binding: FragmentUseridChangeConfirmBinding
    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel()
    override val viewModel: UserIdChangeConfirmViewModel by viewModel()
    /**
     * Supplies mailAddress and onetimeTid, which confirmCode sends together with the typed code.
     */
    private val args: UserIdChangeConfirmFragmentArgs by navArgs()

    // 画面初期設定
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // ViewDataBindingの設定
        binding = FragmentUseridChangeConfirmBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // binding is only assigned in onCreateView, so this assumes the view was created at least
        // once.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        observeEvents()
    }

    // 画面初期化
    private fun initViews() {
        // 6桁コード入力チェック
        binding.ctfCode.inputEditText?.addTextChangedListener(AfterTextChangedWatcher {
            // Re-checked after every edit, so the button is enabled only while the text passes
            // isSixCharacters.
            binding.button.isEnabled = it.toString().isSixCharacters()
        })

        binding.container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 画面の高さ調整
                if (binding.container.height < binding.scrollView.height) {
                    binding.spacer.layoutParams?.let {
                        // The spacer fills the gap below a short container, for example a
                        // scrollView of 800 and a container of 600 give a spacer height of 200.
                        it.height = binding.scrollView.height - binding.container.height
                        binding.spacer.layoutParams = it
                    }
                }

                // Removed after the first layout pass, so the spacer is sized once and later
                // layout changes do not resize it.
                binding.container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // 「メールが届きませんか？」
        binding.tvConfirmNotReceivedNote.setClickableLink(
            getString(R.string.email_label_2_1),
            getString(R.string.email_label_2_2)
        ) {
            // The resend link calls clearPair, the same call made after the expired and invalid
            // code errors below.
            resendCode()
        }
        // 「メール受信拒否設定」
        binding.tvConfirmMailFilterNote.setClickableLink(
            getString(R.string.email_label_1_1),
            getString(R.string.email_label_1_2)
        ) {
            openFaq()
        }

        // 送信ボタン  入力チェック
        binding.button.isEnabled = binding.ctfCode.text.toString().isSixCharacters()
        binding.button.setOnClickListener {
            confirmCode()
        }
    }

    // FAQ
    private fun openFaq() {
        // Every user action on this screen runs through the same Exclusive instance.
        Exclusive.getInstance().runExclusive {
            startActivity(
                FAQActivity.createIntent(
                    requireContext(), false, FAQActivity.FirstPageType.CONFIRM_CODE
                )
            )
        }
    }

    // 再送信
    private fun resendCode() {
        Exclusive.getInstance().runExclusive {
            viewModel.clearPair()
        }
    }

    // 確定する
    fun confirmCode() {
        Exclusive.getInstance().runExclusive {
            val confirmCode = binding.ctfCode.text.toString()
            // Clears any earlier field error, such as the 4010 message, before the new attempt.
            ViewUtils.clearErrors(binding.ctfCode)
            args.run { viewModel.sendConfirmCode(mailAddress, confirmCode, onetimeTid) }
        }
    }

    // 認証コード送信完了
    private fun observeEvents() {
        viewModel.confirmedEvent.observe(viewLifecycleOwner) {
            // ログアウト状態にする
            LoginUtils.clearAllTempUserInfo(requireContext())

            // 画面遷移
            DialogUtils.showDialog(requireContext(), resources.getString(R.string.str_change_user_id_to_login), { _, _ ->
                val directions = UserIdChangeConfirmFragmentDirections.actionOnly()

                // Navigation happens only from the dialog's button callback, not directly on the
                // event.
                findNavController().navigate(directions)
            }, false)
        }
    }

    // エラー受け取り
    override fun showRestError(event: RestErrorEvent) {
        // エラー処理
        when (event.getErrorCode()) {
            "4010" -> {
                // A wrong code only marks the field and keeps the temporary info, so the user can
                // type again. The return skips the base handling.
                binding.ctfCode.error = getString(R.string.error_code_input_wrong)
                return
            }
            // 利用期限切れ
            "4011" -> {
                // For an expired request the temporary info is cleared first, and clearPair runs
                // from the message's callback.
                LoginUtils.clearAllTempUserInfo(requireContext())

                showErrorMessage(null, getString(R.string.error_code_request_expire)) {
                    viewModel.clearPair()
                }
                return
            }
            // コード不正
            "4012" -> {
                // An invalid code request follows the same steps as expiry, differing only in the
                // message shown.
                LoginUtils.clearAllTempUserInfo(requireContext())

                showErrorMessage(null, getString(R.string.error_code_request_error)) {
                    viewModel.clearPair()
                }
                return
            }
        }

        // Any other code, including one not listed above, falls through to the base fragment's
        // handling.
        super.showRestError(event)
    }
}
