/*
 * Hosts the payment PIN entry screen of the credit card registration flow and hands the base
 * PIN-input fragment its input view and view models. The fragment-scoped
 * PaymentPinRegistrationViewModel serves as the PIN, handle and lock view model at once, while the
 * card view model is shared at activity scope. Once the view is created, it sets the progress view
 * and attaches an analytics observer picked by card type.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentPaymentPinRegistrationBinding
import com.ixderix.passport.screen.base.BasePaymentPinInputFragment
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ScreenRegistrationAppPaymentPasscodeRegister
import com.ixderix.passport.views.PinCodeInputView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentPinRegistrationFragment : BasePaymentPinInputFragment() {

    private var _binding: FragmentPaymentPinRegistrationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * from the !! operator.
     */
    private val binding get() = _binding!!

    /**
     * Activity-scoped, so the same instance is shared with other fragments of the hosting
     * activity.
     */
    private val creditCardViewModel: CreditCardRegistrationViewModel by activityViewModel()
    /**
     * Fragment-scoped; the getters below expose this one instance to the base class in three
     * roles.
     */
    private val paymentPinViewModel: PaymentPinRegistrationViewModel by viewModel()

    override val pinCodeInput: PinCodeInputView
        get() = binding.pinCodeInput
    override val activityViewModel: CreditCardRegistrationViewModel
        get() = creditCardViewModel
    override val pinViewModel: PaymentPinRegistrationViewModel
        get() = paymentPinViewModel
    override val viewModel: BaseHandleFragmentViewModel
        get() = pinViewModel
    override val lockViewModel: BaseLockHandleFragmentViewModel
        get() = pinViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentPinRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view tree is not held while the fragment outlives its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown only when the shared view model reports the first or second card, hidden
        // otherwise.
        binding.progressView.isVisible = activityViewModel.isFirstOrSecondCard()

        // Both branches differ only in the apply type passed to the screen event: instant or
        // regular card.
        if (activityViewModel.isImmediateIssuedCard()) {
            val observer = FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenRegistrationAppPaymentPasscodeRegister(FirebaseAnalyticsUtils.ApplyType.APPLY_INSTANT_CARD)
            )

            // Bound to the view lifecycle, so each recreated view registers a fresh observer that
            // is released with it.
            viewLifecycleOwner.lifecycle.addObserver(observer)
        } else {
            val observer = FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenRegistrationAppPaymentPasscodeRegister(FirebaseAnalyticsUtils.ApplyType.APPLY_CARD)
            )

            viewLifecycleOwner.lifecycle.addObserver(observer)
        }
    }
}
