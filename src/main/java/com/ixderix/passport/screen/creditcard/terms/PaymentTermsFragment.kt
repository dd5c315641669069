/*
 * Shows the payment terms page in a child BaseWebFragment and connects its load results to this
 * step's view model. The layout binding exists only between onCreateView and onDestroyView, and
 * getBinding throws outside that window. onViewCreated binds the view model, adds analytics
 * observers to the view lifecycle, and then starts the web load. The web callbacks hide the
 * progress indicator. On success they show the one-time update dialog, and on failure they offer a
 * retry or a way out of the flow.
 */
package com.ixderix.passport.screen.creditcard.terms

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewSuccessCallback
import com.ixderix.passport.databinding.FragmentPaymentTermsBinding
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ScreenAppPaymentTermsOfServiceAgreement
import com.ixderix.passport.utils.ScreenAppPaymentTermsOfServiceInstantIssuance
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Step 1 of credit card registration, showing the payment terms of service
 */
class PaymentTermsFragment : BaseHandleFragment() {

    private var binding: FragmentPaymentTermsBinding? = null
    private val getBinding: FragmentPaymentTermsBinding
        get() = binding!!

    /**
     * Keeps the update dialog to one showing per fragment instance, even if the success callback
     * fires again after a retry or swipe refresh. It is not reset in onDestroyView, so a recreated
     * view will not show the dialog again.
     */
    private var updateDialogShown: Boolean = false

    private val cardViewModel: CreditCardRegistrationViewModel by activityViewModel()
    /**
     * The parameter is read from the activity-scoped view model when termsViewModel is first
     * resolved, so the terms step always gets the registration type of the activity's flow.
     */
    private val termsViewModel: PaymentTermsViewModel by viewModel { parametersOf(cardViewModel.registrationType) }

    override val activityViewModel: CreditCardRegistrationViewModel
        get() = cardViewModel
    override val viewModel: PaymentTermsViewModel
        get() = termsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment_terms,
            container,
            false
        )
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding.viewModel = viewModel
        getBinding.apply {
            lifecycleOwner = viewLifecycleOwner
        }

        // The agreement screen event is added only when the view model reports no remaining steps.
        if (!viewModel.hasRemainingSteps()) {
            viewLifecycleOwner.lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenAppPaymentTermsOfServiceAgreement
                )
            )
        }
        // Exactly one of the two instant-issuance events is added, chosen by whether the card is
        // immediately issued. This view therefore ends up with one or two analytics observers.
        if (activityViewModel.isImmediateIssuedCard()) {
            viewLifecycleOwner.lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenAppPaymentTermsOfServiceInstantIssuance(FirebaseAnalyticsUtils.ApplyType.APPLY_INSTANT_CARD)
                )
            )
        } else {
            viewLifecycleOwner.lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    firebaseAnalyticsUtils,
                    ScreenAppPaymentTermsOfServiceInstantIssuance(FirebaseAnalyticsUtils.ApplyType.APPLY_CARD)
                )
            )
        }

        loadTermsWebFragment()
    }

    /**
     * Load the terms page into the web fragment included in this layout
     */
    private fun loadTermsWebFragment() {
        // If the child is missing or is not a BaseWebFragment, none of the callbacks are set, no
        // progress is shown and nothing loads.
        val fragment = childFragmentManager.findFragmentById(R.id.terms_web_view) as? BaseWebFragment
        if (fragment != null) {
            fragment.swipeRefreshLayout?.isEnabled = true
            fragment.errorType = 1
            fragment.successCallback = WebViewSuccessCallback { _, _ ->
                viewModel.hideProgress()
                // The dialog appears only for TYPE_UPDATE_TERMS, and only after the first
                // successful load.
                if (activityViewModel.registrationType == CreditCardRegistrationType.TYPE_UPDATE_TERMS && !updateDialogShown) {
                    updateDialogShown = true
                    showUpdateDialog()
                }
            }
            fragment.errorCallback = WebViewErrorCallback { _, _, _ ->
                viewModel.hideProgress()
                // The retry dialog always has a retry action. For TYPE_UPDATE_TERMS the close
                // listener is null, so the user cannot leave the flow from this dialog.
                DialogUtils.showRetryDialog(fragment.requireContext(),
                    { _, _ ->
                        // Retry
                        viewModel.showProgress()
                        fragment.reloadWebView()
                    },
                    if (activityViewModel.registrationType != CreditCardRegistrationType.TYPE_UPDATE_TERMS) DialogInterface.OnClickListener { _, _ ->
                        // Close
                        if (activityViewModel.isImmediateIssuedCard()) {
                            // An immediately issued card closes the whole activity. Any other type
                            // pops back one navigation destination.
                            fragment.activity?.let { it.finish() }
                        } else {
                            fragment.findNavController().navigateUp()
                        }
                    } else null
                )
            }
            // Progress is shown before loading so that whichever callback fires hides it. A retry
            // shows it again before reloading.
            viewModel.showProgress()
            // Loads the value from getTermsOfPayServiceUrl, which can be null.
            fragment.loadUrl(viewModel.applicationNumber)
        }
    }

    private fun showUpdateDialog() {
        // The confirm dialog is informational only. Its click listener does nothing beyond
        // dismissing it.
        DialogUtils.showConfirmDialog(
            requireContext(),
            getString(R.string.app_confirm),
            getString(R.string.terms_service_update_confirm_text),
            DialogInterface.OnClickListener { _, _ -> }
        )
    }
}
