/*
 * Asks the user to type the payment PIN again and passes each attempt to a view model built from
 * the registration type and the PIN carried in the navigation arguments. The activity-scoped
 * CreditCardRegistrationViewModel is shared with the rest of the registration flow. It decides
 * whether the progress view shows and which apply type the analytics observer reports. The binding
 * lives only between onCreateView and onDestroyView. pinCodeInput reads through it, so it must not
 * be used outside that window.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.databinding.FragmentPaymentPinRegistrationConfirmBinding
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.screen.base.BasePaymentPinInputFragment
import com.ixderix.passport.screen.base.BasePaymentPinInputViewModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ScreenRegistrationAppPaymentPasscodeReenter
import com.ixderix.passport.views.PinCodeInputView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PaymentPinRegistrationConfirmFragment : BasePaymentPinInputFragment() {

    private var _binding: FragmentPaymentPinRegistrationConfirmBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    private val binding get() = _binding!!

    override val pinCodeInput: PinCodeInputView
        get() = binding.pinCodeInput

    private val args: PaymentPinRegistrationConfirmFragmentArgs by navArgs()

    // The entered PIN from the previous screen is compared against the one typed here
    override val viewModel: PaymentPinRegistrationConfirmViewModel by viewModel {
        // These two values fill the view model's registrationType and confirmPin constructor
        // parameters. The remaining dependencies come from Koin.
        parametersOf(activityViewModel.registrationType, args.newPinNumber)
    }

    override val activityViewModel: CreditCardRegistrationViewModel by activityViewModel()

    /**
     * One view model instance serves as the PIN, lock and screen view model, so state set through
     * any of these roles is the same state.
     */
    override val pinViewModel: BasePaymentPinInputViewModel get() = viewModel

    override val lockViewModel: BaseLockHandleFragmentViewModel get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPaymentPinRegistrationConfirmBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress view appears only when the activity view model reports a first or second
        // card.
        binding.progressView.visibility = if (activityViewModel.isFirstOrSecondCard()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // An observer is attached in both branches; only the apply type reported differs.
        if (activityViewModel.isImmediateIssuedCard()) {
            viewLifecycleOwner.lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenRegistrationAppPaymentPasscodeReenter(FirebaseAnalyticsUtils.ApplyType.APPLY_INSTANT_CARD)
                )
            )
        } else {
            viewLifecycleOwner.lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenRegistrationAppPaymentPasscodeReenter(FirebaseAnalyticsUtils.ApplyType.APPLY_CARD)
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
