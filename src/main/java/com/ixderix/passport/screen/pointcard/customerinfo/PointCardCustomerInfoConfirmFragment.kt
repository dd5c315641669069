/*
 * Points the shared customer-info confirmation screen at the point-card flow. It gives the base
 * fragment the POINT_CARD confirm type, the activity-scoped registration view model and the
 * analytics screen identifiers. Once the view exists, each confirm event from the view model is
 * passed back to viewModel.onConfirmed(). When onRegistrationCompleted is called, it navigates to
 * the registration success dialog with fixed tracking and card-type arguments.
 */
package com.ixderix.passport.screen.pointcard.customerinfo

import android.os.Bundle
import android.view.View
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.screen.pointcard.PointCardRegistrationViewModel
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.screen.userregistration.confirm.BaseCustomerInfoInputConfirmFragment
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenPointCardPersonalInfoConfirm
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PointCardCustomerInfoConfirmFragment : BaseCustomerInfoInputConfirmFragment() {

    /**
     * Koin scopes this to the host activity, so every fragment under that activity that asks for
     * it gets the same instance.
     */
    private val registrationViewModel: PointCardRegistrationViewModel by activityViewModel()
    /**
     * Tells the shared confirm view model which confirm type it is running for.
     */
    override fun getViewModelParameter(): CustomerInfoInputConfirmViewModel.ViewModelParameter =
        CustomerInfoInputConfirmViewModel.ViewModelParameter(CustomerInfoInputConfirmViewModel.ConfirmType.POINT_CARD)
    override val activityViewModel: PointCardRegistrationViewModel
        get() = registrationViewModel
    override fun getFirebaseScreenView(): ScreenPointCardPersonalInfoConfirm =
        ScreenPointCardPersonalInfoConfirm
    override fun getTrackScreens(): GoogleAnalyticsUtils.TrackScreens =
        GoogleAnalyticsUtils.TrackScreens.CARD_PERSONAL_INFO_CONFIRM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and no second observer piles up if the view is recreated.
        viewModel.confirmEvent.observe(viewLifecycleOwner, ::onConfirmClicked)
    }

    /**
     * The request argument is ignored, so the destination and both arguments are the same on every
     * call.
     */
    override fun onRegistrationCompleted(request: CustomerInfoRequest?) {
        viewModel.navigate(PointCardCustomerInfoConfirmFragmentDirections.actionPointCardCustomerInfoConfirmToPointCardRegistrationSuccessDialog(
            GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION_DONE_CARD_REGISTRATION, PointCardType.POINT_CARD))
    }

    /**
     * The Unit parameter exists only so the function matches the observer signature used in
     * onViewCreated.
     */
    private fun onConfirmClicked(unit: Unit) {
        viewModel.onConfirmed()
    }
}
