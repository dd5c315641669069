/*
 * Shows a switch for paying with biometrics and an entry that leads to payment code
 * re-registration. The switch starts from the view model's check, which needs both the stored
 * setting and device support. Turning it on runs a biometric prompt; only a successful result
 * stores true, while a failure or a cancel stores false and unchecks the switch again. Turning it
 * off stores false at once. The binding exists only between onCreateView and onDestroyView, and
 * every view access here depends on that window.
 */
package com.ixderix.passport.screen.creditcard.pinchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPaymentPinChangeBinding
import com.ixderix.passport.extensions.BiometricResult
import com.ixderix.passport.extensions.showBiometricPrompt
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenAppPaymentPasscodeChange
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class PaymentPinChangeFragment : BaseHandleFragment() {

    override val activityViewModel by activityViewModel<CreditCardRegistrationViewModel>()
    override val viewModel by viewModel<PaymentPinChangeViewModel>()

    private var _binding: FragmentPaymentPinChangeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that touch the
     * switch must run while the view is alive.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the root view to the fragment machinery, which adds it to
        // the container itself.
        _binding = FragmentPaymentPinChangeBinding.inflate(inflater, container, false)

        // 生体認証スイッチの初期状態を設定
        binding.switchItem.setChecked(viewModel.canUseBiometrics())

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding lets the destroyed view
        // hierarchy be released.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.infoItem.setOnClickListener {
            viewModel.navigateToReregistration()
        }

        binding.switchItem.setOnSwitchChangedListener { isChecked ->
            if (isChecked) {
                // The preference is written only once a result arrives, so while the prompt is
                // open the switch shows on but the stored value is unchanged.
                showBiometricPrompt { result ->
                    when (result) {
                        is BiometricResult.Success -> {
                            // 認証成功、ViewModelの状態も更新
                            viewModel.setUseBiometrics(true)
                        }

                        is BiometricResult.Failed -> {
                            // 認証失敗、スイッチを元に戻す
                            viewModel.setUseBiometrics(false)
                            // Unchecking the switch keeps the screen in step with the false value
                            // just stored, and the dialog shows the error text from the failed
                            // result.
                            binding.switchItem.setChecked(false)
                            DialogUtils.showMessageDialog(requireContext(), message = result.errorMessage, cancelable = true)
                        }

                        is BiometricResult.Canceled -> {
                            // ユーザーキャンセル、スイッチを元に戻す
                            viewModel.setUseBiometrics(false)
                            binding.switchItem.setChecked(false)
                        }
                    }
                }
            } else {
                // スイッチ OFF の場合
                viewModel.setUseBiometrics(false)
            }
        }

        // firebaseAnalyticsのデータ送信
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenAppPaymentPasscodeChange))
    }
}
