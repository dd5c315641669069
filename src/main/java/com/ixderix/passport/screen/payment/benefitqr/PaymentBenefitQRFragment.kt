/*
 * Shows a payment screen that lists up to five coupons from the activity's payment info and sends
 * the whole coupon list to its own view model on submit. Its PaymentBenefitQRViewModel is built
 * from the shared activity-scoped PaymentViewModel's payment info. The server-time timer is
 * started in onResume and stopped in onPause. Error and completion events open dialogs, and a
 * card-type analytics observer is tied to each view lifecycle.
 */
package com.ixderix.passport.screen.payment.benefitqr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPaymentBenefitQrBinding
import com.ixderix.passport.screen.payment.PaymentViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenAppPaymentBenefitQR
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PaymentBenefitQRFragment : BaseHandleFragment() {

    /**
     * Scoped to the host activity, so the fragments of the payment flow share one instance; the
     * override exposes it to the base class.
     */
    private val paymentViewModel: PaymentViewModel by activityViewModel()
    override val activityViewModel: PaymentViewModel get() = paymentViewModel

    /**
     * Created lazily on first access, and the payment info is passed only then, so later changes
     * to it do not reach this model.
     */
    private val benefitQRViewModel: PaymentBenefitQRViewModel by viewModel {
        parametersOf(activityViewModel.getPaymentInfo())
    }
    override val viewModel: PaymentBenefitQRViewModel get() = benefitQRViewModel

    /**
     * Non-null only from onCreateView until onDestroyView; currentBinding throws if read outside
     * that window.
     */
    private var binding: FragmentPaymentBenefitQrBinding? = null
    private val currentBinding get() = binding!!

    /**
     * While App.isActive is true, this screen is left for payment selection before the base
     * handling runs.
     */
    override fun onBecomeVisible() {
        if (App.isActive) {
            findNavController().navigate(PaymentBenefitQRFragmentDirections.actionToPaymentSelect())
        }
        super.onBecomeVisible()
    }

    override fun onCodeChanged(code: Int?) {
        // Code 5 closes the whole payment activity
        if (code == 5) {
            activity?.finish()
        } else {
            super.onCodeChanged(code)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment_benefit_qr,
            container,
            false
        )
        return currentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed so the fragment holds no reference to the old view
        // hierarchy.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Reverse order of onResume: state is cleared before the timer stops, while resume starts
        // the timer before resetting the UI.
        clearActivityState()
        viewModel.stopServerTimeTimer()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startServerTimeTimer()
        resetActivityUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentBinding.viewModel = viewModel
        currentBinding.lifecycleOwner = viewLifecycleOwner

        // The button handler is empty, so the return to payment selection happens only through the
        // dismiss listener.
        viewModel.getExceptionLiveData().observe(viewLifecycleOwner, {
            DialogUtils.showMessageDialog(requireContext(), getString(R.string.common_error_title), getString(R.string.api_error_message), {
                _, _ ->
            }, onDismissListener = { _ ->
                findNavController().navigate(PaymentBenefitQRFragmentDirections.actionToPaymentSelect())
            })
        })

        // The network check only decides which dialog appears; both button handlers call
        // finish(close = false).
        viewModel.getCompletionEvent().observe(viewLifecycleOwner, {
            if (NetWorkUtils.checkIsOnline(requireContext())) {
                DialogUtils.onCompletePayment(requireContext(), {
                    dialog, _ -> viewModel.finish(close = false)
                }, null)
            } else {
                DialogUtils.showDisableNetworkDialog(
                    requireContext(), {
                        dialog, _ -> viewModel.finish(close = false)
                    }, null
                )
            }
        })

        val serverConnectInfo = activityViewModel.getPaymentInfo()
        // Null payment info and a null coupon list both become an empty list, which makes the
        // empty view visible.
        val couponForPaymentModel = serverConnectInfo?.useCoupon ?: emptyList()

        currentBinding.emptyCouponView.visibility =
            if (couponForPaymentModel.isEmpty()) View.VISIBLE else View.INVISIBLE

        // There are five coupon slots: with seven coupons, views 1 to 5 are filled and indexes 5
        // and 6 map to null and are skipped. Slots past the list's end keep their layout
        // visibility.
        couponForPaymentModel.forEachIndexed { index, couponForPayment ->
            when(index) {
                0 -> {
                    currentBinding.useCouponView1
                }
                1 -> {
                    currentBinding.useCouponView2
                }
                2 -> {
                    currentBinding.useCouponView3
                }
                3 -> {
                    currentBinding.useCouponView4
                }
                4 -> {
                    currentBinding.useCouponView5
                }
                else -> null
            }?.apply {
                visibility = View.VISIBLE
                bindCoupon(couponForPayment.couponDetail, couponForPayment.couponCount)
            }
        }

        currentBinding.submitButton.setOnClickListener {
            // Sends the full list, including any coupons past the fifth that were never displayed.
            viewModel.onCouponsSelected(couponForPaymentModel)
        }

        trackCardType()
    }

    private fun trackCardType() {
        // Types 1 to 3 map to an analytics card type, for example 2 gives CREDIT_GOLD; any other
        // value adds no observer. It uses viewLifecycleOwner, so this must run after the view is
        // created.
        when (viewModel.getCreditCardType()) {
            1 -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_NORMAL
            2 -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_GOLD
            3 -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_LOYAL
            else -> null
        }?.let {
            viewLifecycleOwner.lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenAppPaymentBenefitQR(it)
                )
            )
        }
    }

}
