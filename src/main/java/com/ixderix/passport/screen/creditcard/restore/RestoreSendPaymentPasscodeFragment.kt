/*
 * Shows the screen that sends a temporary payment passcode, binding its own view model to the
 * layout and handing the activity-wide credit card registration view model to the base fragment.
 * The view binding exists only between onCreateView and onDestroyView, and a screen analytics
 * observer follows the view lifecycle. Code 18 is singled out: a code change to 18 asks the view
 * model for the contact phone number, and network or REST errors carrying 18 show a dialog with
 * the continuance retry message instead of the base handling.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentRestoreSendPaymentPasscodeBinding
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenTemporaryAppPaymentPasscodeSend
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RestoreSendPaymentPasscodeFragment : BaseHandleFragment() {

    /**
     * Scoped to the activity, so other fragments of that activity share this instance; the base
     * class reaches it through activityViewModel.
     */
    private val sharedViewModel: CreditCardRegistrationViewModel by activityViewModel()
    override val viewModel by viewModel<RestoreSendPaymentPasscodeViewModel>()

    private var binding: FragmentRestoreSendPaymentPasscodeBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, since binding is null outside
     * that window.
     */
    private val getBinding get() = binding!!

    override val activityViewModel: CreditCardRegistrationViewModel get() = sharedViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_restore_send_payment_passcode, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the fragment from holding the old
        // view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding.viewModel = viewModel
        // Lets LiveData bound in the layout update only while this view exists.
        getBinding.lifecycleOwner = viewLifecycleOwner
        // Added to the view lifecycle, so each recreated view gets its own tracking observer.
        viewLifecycleOwner.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenTemporaryAppPaymentPasscodeSend
            )
        )
    }

    override fun onCodeChanged(code: Int?) {
        // The base handling runs first; any code other than 18 gets nothing more here.
        super.onCodeChanged(code)
        when (code) {
            18 -> {
                viewModel.getContactPhoneNumber()
            }
        }
    }

    override fun showAppNetworkError(event: AppNetWorkErrorEvent) {
        // A null wrapper or any code other than 18 falls to the base handling.
        when (event.dataCallWrapper?.code) {
            18 -> showAppNetworkErrorDialog(
                event,
                getString(R.string.error_message_crypt_continuance_retry),
            )
            else -> super.showAppNetworkError(event)
        }
    }

    override fun showRestError(event: RestErrorEvent) {
        // Mirrors the network error case: code 18 gets the same retry message, everything else
        // goes to the base.
        when (event.dataCallWrapper?.code) {
            18 -> showRestErrorDialog(
                event,
                getString(R.string.error_message_crypt_continuance_retry),
            )
            else -> super.showRestError(event)
        }
    }
}
