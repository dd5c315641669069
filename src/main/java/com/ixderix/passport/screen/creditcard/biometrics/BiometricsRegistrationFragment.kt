/*
 * Shows the screen where the user turns biometrics for payment on or off. Tapping the submit
 * button opens the biometric prompt, and a successful check leads through a confirm dialog to
 * saving true. Tapping the title text saves false with no prompt. The activity-scoped registration
 * view model decides three things: whether the progress view shows, which apply type is tracked in
 * analytics, and the flag passed to this screen's view model. That flag makes saving either
 * navigate to the completion screen or set a flag. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.ixderix.passport.screen.creditcard.biometrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentBiometricsRegistrationBinding
import com.ixderix.passport.extensions.BiometricResult
import com.ixderix.passport.extensions.showBiometricPrompt
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ScreenBiometricAuthenticationRegister
import com.ixderix.passport.utils.ScreenBiometricAuthenticationRegisterDone
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BiometricsRegistrationFragment : BaseHandleFragment() {
    override val activityViewModel by activityViewModel<CreditCardRegistrationViewModel>()
    /**
     * The parameter lambda reads activityViewModel when this view model is first created. The flag
     * therefore reflects the registration state at that moment: true for a first or second card,
     * an immediately issued card, or payment PIN code registration.
     */
    override val viewModel by viewModel<BiometricsRegistrationViewModel> {
        createParametersHolder(this)
    }
    private var _binding: FragmentBiometricsRegistrationBinding? = null
    /**
     * Accessing this outside the view's lifetime throws, because _binding is null before
     * onCreateView and after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field releases the destroyed view hierarchy. No callback may use binding
        // after this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress indicator is shown only while registering a first or second card and is
        // removed from layout otherwise.
        binding.progressView.visibility =
            if (activityViewModel.isFirstOrSecondCard()) View.VISIBLE else View.GONE
        // The observer is bound to the view lifecycle, so a screen-view event is tracked for each
        // view instance. The event is tagged as an instant-card or regular card application.
        if (activityViewModel.isImmediateIssuedCard()) {
            viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenBiometricAuthenticationRegister(FirebaseAnalyticsUtils.ApplyType.APPLY_INSTANT_CARD)))
        }else{
            viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenBiometricAuthenticationRegister(FirebaseAnalyticsUtils.ApplyType.APPLY_CARD)))
        }
        // Both click handlers run their work through the same Exclusive instance.
        binding.submitButton.setOnClickListener(::onRegisterClick)
        binding.titleText.setOnClickListener(::onDisableClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentBiometricsRegistrationBinding.inflate(inflater, container, false)

        return binding.root
    }

    private fun onRegisterClick(view: View) {
        Exclusive.getInstance().runExclusive {
            // Start biometric authentication
            startBiometricAuthentication()
        }
    }

    private fun startBiometricAuthentication() {
        // On success a confirm dialog shows, and its button leads to saving. On failure the error
        // message appears in a cancelable dialog and nothing is saved. On cancel the screen stays
        // as it is and the setting is untouched.
        showBiometricPrompt { result ->
            when (result) {
                is BiometricResult.Success -> {
                    // Biometric authentication successful
                    DialogUtils.showConfirmDialog(
                        requireContext(),
                        getString(R.string.bmdp_auth_success_msg),
                        { _, _ -> onRegisterConfirmed() },
                        getString(R.string.dialog_next),
                        false,
                    )
                }

                is BiometricResult.Failed -> {
                    // Biometric authentication failed with specific error message
                    DialogUtils.showErrorDialog(requireContext(), result.errorMessage, cancelable = true)
                }

                is BiometricResult.Canceled -> {
                    // User canceled the biometric prompt
                    // Do nothing, just return to the screen

                }

            }
        }
    }

    private fun onRegisterConfirmed() {
        // The done event is logged before saving, because saving may navigate away from this
        // screen.
        firebaseAnalyticsUtils.logScreenView(ScreenBiometricAuthenticationRegisterDone)
        viewModel.saveBiometricsSetting(true)
    }

    private fun onDisableClick(view: View) {
        Exclusive.getInstance().runExclusive {
            disableBiometrics()
        }
    }

    private fun disableBiometrics() {
        // Disabling skips the biometric prompt entirely but ends the same way as enabling, by
        // navigating or setting the flag.
        viewModel.saveBiometricsSetting(false)
    }

    /**
     * Returns a parameters holder for koin injection.
     *
     * @param fragment The instance of [BiometricsRegistrationFragment].
     *
     * @return A parameters holder for koin injection.
     */
    private fun createParametersHolder(fragment: BiometricsRegistrationFragment) =
        parametersOf(
            fragment.activityViewModel.isFirstOrSecondCard() ||
                fragment.activityViewModel.isImmediateIssuedCard() ||
                fragment.activityViewModel.registrationType == CreditCardRegistrationType.TYPE_REGISTRATION_PAYMENT_PIN_CODE
        )
}
