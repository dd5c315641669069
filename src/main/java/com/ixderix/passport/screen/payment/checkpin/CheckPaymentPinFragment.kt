/*
 * Runs the payment PIN entry screen and offers a biometric prompt in its place. One
 * fragment-scoped CheckPaymentPinViewModel serves as every view model the base class asks for,
 * beside the activity-scoped PaymentViewModel. When biometrics are usable, the view model's
 * biometricEvent opens the prompt. Success is passed to onBiometricSucceeded, while failure or
 * cancel leads to PIN entry with the keyboard, sometimes after an error dialog. biometricsHandled
 * is exposed as isResumeEnabled: false while a prompt is owed, true once a result arrives or when
 * biometrics are unusable.
 */
package com.ixderix.passport.screen.payment.checkpin

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.App
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.FragmentCheckPaymentPinBinding
import com.ixderix.passport.extensions.BiometricResult
import com.ixderix.passport.extensions.hideKeyboard
import com.ixderix.passport.extensions.showBiometricPrompt
import com.ixderix.passport.screen.base.BaseCheckPaymentPinInputFragment
import com.ixderix.passport.screen.payment.PaymentViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenAppPaymentPasscodeInput
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 支払い PIN入力画面
 */
class CheckPaymentPinFragment: BaseCheckPaymentPinInputFragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity using activityViewModel get
     * this same instance.
     */
    private val paymentViewModel by activityViewModel<PaymentViewModel>()

    override val checkViewModel: CheckPaymentPinViewModel get() = pinViewModel
    override val activityViewModel: PaymentViewModel get() = paymentViewModel

    /**
     * Fragment-scoped instance that checkViewModel, lockViewModel and viewModel also return.
     */
    override val pinViewModel by viewModel<CheckPaymentPinViewModel>()
    override val lockViewModel: CheckPaymentPinViewModel get() = pinViewModel
    override val viewModel: CheckPaymentPinViewModel get() = pinViewModel

    override val pinCodeInput get() = requireBinding.pinCodeInput

    override val forgotPinButton get() = requireBinding.tvForgetPin

    private var binding: FragmentCheckPaymentPinBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, since binding is null
     * there.
     */
    private val requireBinding get() = binding!!

    private var biometricsHandled = false

    override val isResumeEnabled get() = biometricsHandled

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewBinding
        binding = FragmentCheckPaymentPinBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //ViewBindingの開放
        this.binding = null
    }

    /**
     * ライフサイクルイベント　onResume
     */
    override fun onResume() {
        // The gate is reset before super.onResume, so the base class already reads isResumeEnabled
        // as false when a prompt is again expected.
        if (App.isActive && pinViewModel.canUseBiometrics()) {
            biometricsHandled = false
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With nothing to wait for, the gate starts open when biometrics can't be used.
        biometricsHandled = !pinViewModel.canUseBiometrics()
        // The note text is a manual trigger for the prompt, so it shows only when biometrics are
        // usable.
        requireBinding.noteText.isVisible = pinViewModel.canUseBiometrics()
        requireBinding.noteText.setOnClickListener { onForgetPinClicked(it) }

        //==============================================================================================================
        // LiveDataの監視
        //==============================================================================================================
        pinViewModel.biometricEvent.observe(viewLifecycleOwner) { fromResume ->
            onBiometricsRequested(fromResume)
        }

        // Ties screen tracking under ScreenAppPaymentPasscodeInput to the view's lifecycle.
        val observer = FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenAppPaymentPasscodeInput)
        viewLifecycleOwner.lifecycle.addObserver(observer)
    }

    override fun onBecomeVisible() {
        // Reappearing while App.isActive sends the user to the payment failure screen, but only
        // when the host is a BaseActivity.
        if (App.isActive) {
            (activity as? BaseActivity)?.let {
                it.hideKeyboard()
                findNavController().navigate(CheckPaymentPinFragmentDirections.toPaymentFailed())
            }
        }
        super.onBecomeVisible()
    }

    private fun onForgetPinClicked(v: View) {
        authenticateWithBiometrics(false)
    }

    private fun onBiometricsRequested(fromResume: Boolean) {
        authenticateWithBiometrics(true)
    }

    /**
     * fromResume is carried into the result handler, where it chooses between falling straight
     * back to PIN entry and showing an error dialog.
     */
    private fun authenticateWithBiometrics(fromResume: Boolean) {
        (activity as? BaseActivity)?.let {
            it.hideKeyboard()
        }
        showBiometricPrompt(onComplete = { handleBiometricResult(fromResume, it) })
    }

    private fun handleBiometricResult(fromResume: Boolean, result: BiometricResult) {
        when (result) {
            is BiometricResult.Success -> {
                pinViewModel.onBiometricSucceeded()
            }
            is BiometricResult.Failed -> {
                // An unretryable failure of the automatic prompt hides the note and opens PIN
                // entry at once. Any other failure, or one from tapping the note, shows the error
                // in a dialog whose dismissal opens PIN entry.
                if (fromResume && !result.isRetryable) {
                    requireBinding.noteText.visibility = View.GONE
                    (activity as? BaseActivity)?.setTouchFocusBlocked(true)
                    pinCodeInput.showKeyboardDelayed()
                } else {
                    DialogUtils.showDialog(
                        requireContext(),
                        result.errorMessage,
                        cancelable = true,
                        onDismiss = { di -> onErrorDialogDismissed(di) }
                    )
                }
            }
            is BiometricResult.Canceled -> {
                (activity as? BaseActivity)?.setTouchFocusBlocked(true)
                pinCodeInput.showKeyboardDelayed()
            }
        }
        // Reached for every result type, so any outcome opens isResumeEnabled.
        biometricsHandled = true
    }

    private fun onErrorDialogDismissed(di: DialogInterface) {
        (activity as? BaseActivity)?.setTouchFocusBlocked(true)
        pinCodeInput.showKeyboardDelayed()
    }
}
