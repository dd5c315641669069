/*
 * Fragment for the payment PIN entry screen in the credit-card PIN-change flow. It supplies the
 * base PIN-input fragment with its views and view models through overridden properties. One
 * fragment-scoped CheckPaymentPinChangeViewModel fills three base-class roles, while the
 * registration view model is shared with the host activity. The binding exists only between
 * onCreateView and onDestroyView, so the view getters must be read within that window.
 */
package com.ixderix.passport.screen.creditcard.pinchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentCheckPaymentPinChangeBinding
import com.ixderix.passport.screen.base.BaseCheckPaymentPinInputFragment
import com.ixderix.passport.screen.base.BaseCheckPaymentPinInputViewModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenAppPaymentPasscodeEnter
import com.ixderix.passport.views.PinCodeInputView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckPaymentPinChangeFragment : BaseCheckPaymentPinInputFragment() {

    /**
     * Holds the binding only while the view exists, so the fragment does not keep a destroyed view
     * hierarchy after onDestroyView.
     */
    private var _binding: FragmentCheckPaymentPinChangeBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, and
     * pinCodeInput and forgotPinButton inherit that limit.
     */
    private val binding get() = _binding!!

    override val pinViewModel: CheckPaymentPinChangeViewModel by viewModel()

    /**
     * Scoped to the host activity, so fragments in the same activity get this same instance and
     * its state.
     */
    private val creditCardViewModel: CreditCardRegistrationViewModel by activityViewModel()

    override val activityViewModel: CreditCardRegistrationViewModel
        get() = creditCardViewModel

    override val pinCodeInput: PinCodeInputView
        get() = binding.pinCodeInput

    override val forgotPinButton: TextView
        get() = binding.tvForgetPin

    /**
     * viewModel, checkViewModel and lockViewModel all return the one pinViewModel instance, so
     * state set through any role is seen by the others.
     */
    override val viewModel: BaseHandleFragmentViewModel
        get() = pinViewModel

    override val checkViewModel: BaseCheckPaymentPinInputViewModel
        get() = pinViewModel

    override val lockViewModel: BaseLockHandleFragmentViewModel
        get() = pinViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToParent because the fragment manager attaches the returned root
        // itself.
        _binding = FragmentCheckPaymentPinChangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val observer = FirebaseAnalyticsTrackObserver(
            firebaseAnalyticsUtils,
            ScreenAppPaymentPasscodeEnter
        )
        // Observer is bound to the view lifecycle, so it reports this screen to analytics as
        // that lifecycle changes.
        viewLifecycleOwner.lifecycle.addObserver(observer)
    }
}
