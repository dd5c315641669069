/*
 * Shows the final step of credit card registration: a progress bar filled to its end, a mail
 * opt-in checkbox and a button that returns to the main task. The activity-scoped registration
 * view model supplies the registration type, which sets the progress length, whether the bar is
 * visible and which analytics screens are tracked. The screen-scoped view model supplies the
 * checkbox's starting value through LiveData and sends each toggle to the server. When an error is
 * shown, the checkbox is reset to the last value the server accepted.
 */
package com.ixderix.passport.screen.creditcard.complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentCreditCardRegistrationCompleteBinding
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenCardPersonalInfoConfirmDonePersonalInfoRegistration
import com.ixderix.passport.utils.ScreenInstantCreditCardIssuanceDone
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.Utils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * クレジットカードお申し込み完了
 */
class CreditCardRegistrationCompleteFragment : BaseHandleFragment() {
    private val appPref by inject<AppPref>()
    private val registrationViewModel: CreditCardRegistrationViewModel by activityViewModel()
    private val completeViewModel: CreditCardRegistrationCompleteViewModel by viewModel()
    override val activityViewModel: CreditCardRegistrationViewModel get() = registrationViewModel
    override val viewModel: CreditCardRegistrationCompleteViewModel get() = completeViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView; mBinding throws if read outside that span,
     * so it may only be used while the view exists.
     */
    private var binding: FragmentCreditCardRegistrationCompleteBinding? = null
    private val mBinding get() = binding!!

    /**
     * A click toggles the checkbox before the request finishes, and acceptMail changes only on
     * success, so syncing here undoes the visible toggle.
     */
    override fun showAppNetworkError(event: AppNetWorkErrorEvent) {
        syncCheckbox()
        super.showAppNetworkError(event)
    }

    override fun showRestError(event: RestErrorEvent) {
        syncCheckbox()
        super.showRestError(event)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentCreditCardRegistrationCompleteBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.updateLastPage(appPref, 100)

        // Current and max are set equal so the bar reads as complete, e.g. TYPE_2ND_CARD gives 3
        // of 3; any other type gives 0 of 0.
        val maxProgress = when (activityViewModel.registrationType) {
            CreditCardRegistrationType.TYPE_1ST_CARD -> 7
            CreditCardRegistrationType.TYPE_2ND_CARD_WITH_TERMS -> 4
            CreditCardRegistrationType.TYPE_2ND_CARD -> 3
            else -> 0
        }
        mBinding.progressView.current = maxProgress
        mBinding.progressView.max = maxProgress

        // Hidden for immediately issued cards and for payment PIN code registration, so those
        // flows show no step bar.
        mBinding.progressView.visibility =
            if (activityViewModel.isImmediateIssuedCard() || activityViewModel.registrationType == CreditCardRegistrationType.TYPE_REGISTRATION_PAYMENT_PIN_CODE) View.GONE else View.VISIBLE

        // The value is set before the observer is attached; LiveData hands its latest value to a
        // new observer once the view is started, so the checkbox still gets it.
        completeViewModel.loadAcceptMail(activityViewModel.registrationType)
        completeViewModel.acceptMailLiveData.observe(viewLifecycleOwner) { acceptMail ->
            updateCheckbox(acceptMail)
        }

        mBinding.checkBox.setOnClickListener { onCheckClick(it) }
        mBinding.confirmButton.setOnClickListener { onNextClick(it) }

        //Firebase AnalyticsUtils
        val analyticsObserver = FirebaseAnalyticsTrackObserver(
            firebaseAnalyticsUtils, ScreenCardPersonalInfoConfirmDonePersonalInfoRegistration
        )
        // Tied to the view lifecycle, so tracking stops with the view.
        viewLifecycleOwner.lifecycle.addObserver(analyticsObserver)

        //Firebase analytics
        if (activityViewModel.isImmediateIssuedCard()) {
            // Immediately issued cards register a second observer, so both screen names are
            // tracked.
            val analyticsObserver = FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils, ScreenInstantCreditCardIssuanceDone
            )
            viewLifecycleOwner.lifecycle.addObserver(analyticsObserver)
        }
    }

    private fun onCheckClick(v: View) {
        mBinding.checkBox.apply {
            // isChecked already holds the new state after the click, so that state is what gets
            // sent.
            completeViewModel.updateMailSetting(isChecked)
        }
    }

    private fun onNextClick(v: View) {
        openTransfer()
    }

    private fun updateCheckbox(acceptMail: Boolean) {
        mBinding.checkBox.isChecked = acceptMail
    }

    // Restores the checkbox to the last saved mail setting
    private fun syncCheckbox() {
        mBinding.checkBox.isChecked = completeViewModel.acceptMail
    }

    private fun openTransfer() {
        // Leaves the registration flow; no mail setting is checked here, so a pending request is
        // not awaited.
        TransferUtils.navigateToMainTask(requireActivity())
    }
}
