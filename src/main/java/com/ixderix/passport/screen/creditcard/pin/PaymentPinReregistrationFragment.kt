/*
 * Shows the screen for entering a new payment PIN and supplies its view binding, view models and
 * analytics to BasePaymentPinInputFragment through overrides. Koin builds a
 * PaymentPinReregistrationViewModel with the tempPasscode navigation argument. pinViewModel,
 * viewModel and lockViewModel all return that one instance. The activity-scoped
 * CreditCardRegistrationViewModel is shared with other fragments in the same activity. The binding
 * exists only between onCreateView and onDestroyView, so pinCodeInput must be read only while the
 * view exists.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentPaymentPinReregistrationBinding
import com.ixderix.passport.screen.base.BasePaymentPinInputFragment
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenAppPaymentPasscodeRegister
import com.ixderix.passport.views.PinCodeInputView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 決済用暗証番号再登録入力画面
 */
class PaymentPinReregistrationFragment : BasePaymentPinInputFragment() {

    private val navArgs by navArgs<PaymentPinReregistrationFragmentArgs>()

    private val creditCardViewModel: CreditCardRegistrationViewModel by activityViewModel()

    /**
     * The view model is created lazily on first access, and navArgs is read at that moment. The
     * fragment's arguments must therefore contain the tempPasscode key, or fromBundle throws.
     */
    private val paymentPinViewModel: PaymentPinReregistrationViewModel by viewModel {
        // 一時パスコードをparameterにして引き渡す
        parametersOf(navArgs.tempPasscode)
    }

    /**
     * The binding is held only while the view exists. It is cleared in onDestroyView so the
     * fragment does not keep a destroyed view tree.
     */
    private var binding: FragmentPaymentPinReregistrationBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val requireBinding: FragmentPaymentPinReregistrationBinding
        get() = binding!!

    override val pinCodeInput: PinCodeInputView
        get() = requireBinding.pinCodeInput

    override val activityViewModel: CreditCardRegistrationViewModel
        get() = creditCardViewModel

    override val pinViewModel: PaymentPinReregistrationViewModel
        get() = paymentPinViewModel

    /**
     * viewModel and lockViewModel return the same pin view model, seen through two base types that
     * it extends.
     */
    override val viewModel: BaseHandleFragmentViewModel
        get() = pinViewModel

    override val lockViewModel: BaseLockHandleFragmentViewModel
        get() = pinViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentPinReregistrationBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is added to the view lifecycle rather than the fragment's. Each newly
        // created view therefore gets its own observer, which reports the screen as
        // ScreenAppPaymentPasscodeRegister.
        viewLifecycleOwner.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenAppPaymentPasscodeRegister
            )
        )
    }
}
