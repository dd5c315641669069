/*
 * Shows the payment-complete screen, whose single button returns the user to the main task through
 * TransferUtils. The view binding exists only between onCreateView and onDestroyView.
 * onViewCreated wires the button and attaches an analytics observer that tracks
 * ScreenAppPaymentDone.
 */
package com.ixderix.passport.screen.payment.complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.base.fragment.BaseFragment
import com.ixderix.passport.databinding.FragmentPaymentCompleteBinding
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenAppPaymentDone
import com.ixderix.passport.utils.TransferUtils

class PaymentCompleteFragment : BaseFragment() {

    /**
     * Non-null only while the view exists; it is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentPaymentCompleteBinding? = null
    /**
     * Throws if read outside the view's lifetime, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding: FragmentPaymentCompleteBinding
        get() = _binding!!

    private fun onTransferClick(view: View) {
        launchTransfer()
    }

    private fun launchTransfer() {
        TransferUtils.navigateToMainTask(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentPaymentCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy while it
        // stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The clicked view is ignored, and every click leads to TransferUtils.navigateToMainTask.
        binding.button.setOnClickListener(this::onTransferClick)

        val observer = FirebaseAnalyticsTrackObserver(
            firebaseAnalyticsUtils,
            ScreenAppPaymentDone
        )
        // Bound to the view lifecycle, not the fragment lifecycle, to track ScreenAppPaymentDone.
        viewLifecycleOwner.lifecycle.addObserver(observer)
    }

}
