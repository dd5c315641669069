/*
 * Adapts the shared customer-info confirmation screen to credit-card registration, with the data
 * it works on held in the activity-scoped CreditCardRegistrationViewModel. The base class receives
 * a view-model parameter built from that data, plus the analytics screen identifiers. When the
 * screen's view model emits a confirm event, the fragment calls confirm with the input-changed
 * flag, both check states and the activity's registration data. A completed registration navigates
 * to the complete destination. REST error code "4504" gets its own titled message instead of the
 * base class's handling.
 */
package com.ixderix.passport.screen.creditcard.customerinfo

import android.os.Bundle
import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.screen.userregistration.confirm.BaseCustomerInfoInputConfirmFragment
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenCardPersonalInfoConfirm
import com.ixderix.passport.utils.getErrorCode
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CreditCardCustomerInfoConfirmFragment : BaseCustomerInfoInputConfirmFragment() {

    /**
     * Registration type and customer info both come from the activity-scoped view model, so the
     * parameter reflects whatever earlier steps of the same activity stored there.
     */
    override fun getViewModelParameter(): CustomerInfoInputConfirmViewModel.ViewModelParameter {
        return CustomerInfoInputConfirmViewModel.ViewModelParameter(
            confirmType = CustomerInfoInputConfirmViewModel.ConfirmType.CREDIT_CARD_REGISTRATION,
            creditCardRegistrationType = activityViewModel.registrationType,
            customerInfo = activityViewModel.customerInfoRequest
        )
    }

    /**
     * Koin resolves this from the hosting activity's scope, so the instance is shared with other
     * fragments of that activity rather than created per fragment.
     */
    override val activityViewModel: CreditCardRegistrationViewModel by activityViewModel()

    /**
     * Identifiers that the base class's analytics hooks read for this screen.
     */
    override fun getTrackScreens(): GoogleAnalyticsUtils.TrackScreens {
        return GoogleAnalyticsUtils.TrackScreens.CARD_PERSONAL_INFO_CONFIRM
    }

    override fun getFirebaseScreenView(): ScreenCardPersonalInfoConfirm {
        return ScreenCardPersonalInfoConfirm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to first-card registration only when no type has been set yet, so a type
        // chosen earlier is kept.
        if (!activityViewModel.isRegistrationTypeSet) {
            activityViewModel.registrationType = CreditCardRegistrationType.TYPE_1ST_CARD
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the observer goes away with the view and is not stacked
        // when the view is recreated.
        viewModel.confirmEvent.observe(viewLifecycleOwner) { onConfirmEvent(it) }
    }

    /**
     * The event carries no payload; each emission only triggers a confirmation request.
     */
    private fun onConfirmEvent(event: Unit) {
        sendConfirmation()
    }

    /**
     * The request argument is ignored; completion always leads to the complete destination.
     */
    override fun onRegistrationCompleted(request: CustomerInfoRequest?) {
        viewModel.navigate(CreditCardCustomerInfoConfirmFragmentDirections.actionToComplete())
    }

    override fun showRestError(event: RestErrorEvent) {
        // 4504エラーの場合、規定エラーメッセージを表示させないようにする
        if (event.getErrorCode() == "4504") {
            // The localized text is followed by the code in parentheses, e.g. "<text>(4504)".
            val errorMessage =
                "${getString(R.string.error_necessary_update_passportcode)}(${event.getErrorCode()})"
            val errorTitle = getString(R.string.error_title_necessary_update_passportcode)
            showErrorMessage(title = errorTitle, message = errorMessage)
        } else {
            // Every other error code goes to the default handling.
            super.showRestError(event)
        }
    }

    /**
     * Null check states are treated as unchecked.
     */
    private fun sendConfirmation() {
        viewModel.confirm(
            viewModel.isInputChanged,
            viewModel.getFirstCheckState().value ?: false,
            viewModel.getSecondCheckState().value ?: false,
            activityViewModel.registrationData,
        )
    }
}
