/*
 * Runs the QR payment screen: it binds a PaymentQRViewModel, built from the activity-scoped
 * PaymentViewModel's payment info, to the layout and reacts to its error, passcode and finish
 * events with dialogs. Coupon use always ends in viewModel.useCoupons, with the entered passcode
 * from InputPasscodeDialog or with null after a plain confirm. Observers live in onViewCreated and
 * are tied to the view lifecycle. Result code 109 closes the host activity; every other code goes
 * to the base class.
 */
package com.ixderix.passport.screen.payment.paymentqr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPaymentQrBinding
import com.ixderix.passport.screen.dialog.InputPasscodeDialog
import com.ixderix.passport.screen.payment.PaymentViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenAppPaymentQR
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PaymentQRFragment : BaseHandleFragment(), InputPasscodeDialog.OnInputPasscodeListener {

    private var _binding: FragmentPaymentQrBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the !! on a null _binding.
     */
    private val binding get() = _binding!!

    override val activityViewModel: PaymentViewModel by activityViewModel()

    /**
     * Built lazily on first access, so the activity-scoped PaymentViewModel is queried for payment
     * info only at that moment.
     */
    override val viewModel: PaymentQRViewModel by viewModel { parametersOf(activityViewModel.getPaymentInfo()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment_qr, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance survives.
        _binding = null
    }

    /**
     * Paired with onResume: activity state is cleared on every pause and the activity UI reset on
     * every resume.
     */
    override fun onPause() {
        super.onPause()
        clearActivityState()
    }

    override fun onResume() {
        super.onResume()
        resetActivityUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        // Each observer is bound to viewLifecycleOwner, so it is removed with the view and
        // registered again when the view is recreated; the companion helpers receive this fragment
        // explicitly.
        viewModel.error.observe(viewLifecycleOwner) { onLoadError(this, it) }
        viewModel.passwordRequired.observe(viewLifecycleOwner) { onPasscodeRequested(this, it) }
        viewModel.finishEvent.observe(viewLifecycleOwner) { onNetworkCheck(this, it) }

        trackPaymentCardType()
    }

    /**
     * Tracks the QR payment screen view with the displayed credit card type.
     */
    private fun trackPaymentCardType() {
        // For example, creditCardType 2 maps to CREDIT_GOLD; any value outside 1 to 3 gives null,
        // so no tracker is added.
        when (viewModel.creditCardType) {
            1 -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_NORMAL
            2 -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_GOLD
            3 -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_LOYAL
            else -> null
        }?.let { cardType ->
            val tracker = FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenAppPaymentQR(cardType)
            )
            // The tracker is bound to the view lifecycle, so it is dropped with the view.
            viewLifecycleOwner.lifecycle.addObserver(tracker)
        }
    }

    override fun onBecomeVisible() {
        // Navigates only while App.isActive, and does so before the base handling runs.
        if (App.isActive) {
            // The generated action carries no arguments.
            val action = PaymentQRFragmentDirections.actionSecondary()
            findNavController().navigate(action)
        }
        super.onBecomeVisible()
    }

    /**
     * The passcode comes from the InputPasscodeDialog shown by showPasscodeOrConfirm.
     */
    override fun onPasscodeSubmitted(passcode: String) {
        viewModel.useCoupons(passcode)
    }

    /**
     * Cancelling the passcode dialog leaves coupons unused and does nothing else.
     */
    override fun onCancel() {}

    override fun onCodeChanged(code: Int?) {
        // Code 109 finishes the whole host activity instead of reaching the base handling; null
        // and all other codes go to super.
        when (code) {
            109 -> {
                activity?.finish()
            }
            else -> {
                super.onCodeChanged(code)
            }
        }
    }

    /**
     * Both branches lead to useCoupons: the dialog path with the typed passcode, the confirm path
     * with null.
     */
    private fun showPasscodeOrConfirm(isPasscodeRequired: Boolean) {
        when {
            isPasscodeRequired -> {
                val dialog = InputPasscodeDialog.newInstance(
                    dialogType = InputPasscodeDialog.DialogType.COUPON_WITH_PAYMENT
                )
                // Routes submit and cancel back to this fragment; showing on childFragmentManager
                // ties the dialog to this fragment.
                dialog.setListener(this)
                dialog.show(childFragmentManager, null)
            }
            else -> {
                // OK uses the coupons without a passcode; Cancel is a no-op.
                DialogUtils.showConfirm(
                    requireContext(),
                    getString(R.string.message_confirm_use_coupon),
                    { _, _ -> viewModel.useCoupons(null) },
                    getString(R.string.label_btn_ok),
                    { _, _ -> },
                    getString(R.string.label_btn_cancel),
                    false,
                    null
                )
            }
        }
    }

    companion object {

        /**
         * The positive button does nothing itself; however the dialog is dismissed, the
         * payment-complete event is sent.
         */
        private fun onLoadError(fragment: PaymentQRFragment, ex: Exception) {
            DialogUtils.showError(
                fragment.requireContext(),
                fragment.getString(R.string.title_dialog_network_error),
                fragment.getString(R.string.message_ignore_error_and_continue),
                { _, _ -> },
                dismissListener = { fragment.viewModel.sendPaymentCompleteEvent() }
            )
        }

        private fun onPasscodeRequested(fragment: PaymentQRFragment, isPasscodeRequired: Boolean) {
            fragment.showPasscodeOrConfirm(isPasscodeRequired)
        }

        /**
         * Either dialog's button calls updatePaymentTransactionToken(false); only the dialog shown
         * differs with connectivity.
         */
        private fun onNetworkCheck(fragment: PaymentQRFragment, it: Unit) {
            // ネットワーク接続チェック
            when (NetWorkUtils.isConnected(fragment.requireContext())) {
                // ネットワークに接続されている場合
                true -> {
                    DialogUtils.showNetworkRetry(
                        fragment.requireContext(),
                        { _, _ ->
                            fragment.viewModel.updatePaymentTransactionToken(false)
                        },
                        null
                    )
                }
                // ネットワークに接続されていない場合
                else -> {
                    DialogUtils.showNetworkCancel(
                        fragment.requireContext(),
                        { _, _ ->
                            fragment.viewModel.updatePaymentTransactionToken(false)
                        },
                        null
                    )
                }
            }
        }
    }
}
