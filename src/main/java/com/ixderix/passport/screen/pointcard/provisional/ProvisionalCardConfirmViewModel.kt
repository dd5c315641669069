/*
 * Drives the provisional card confirmation screen on top of the shared point card confirm base.
 * Each button handler runs its work through Exclusive's runExclusive, logs the tap to both the
 * Google and Firebase analytics helpers, then either calls setFlag(false) or tries to add the
 * stored card number. The onFailure and onCardAdded overrides turn the registration outcome into
 * navigation, always tagging it as PROVISIONAL_CARD.
 */
package com.ixderix.passport.screen.pointcard.provisional

import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.PointCardRepository
import com.ixderix.passport.screen.base.BasePointCardConfirmViewModel
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.SelectConfirmPointAddupNotRegisterNow
import com.ixderix.passport.utils.SelectConfirmPointAddupRegisterButton
import com.ixderix.passport.utils.InputRuleUtils.isSixteenCharacters

@StabilityInferred(parameters = 0)
class ProvisionalCardConfirmViewModel(
    private val cardNumber: String,
    private val analyticsUtils: GoogleAnalyticsUtils,
    private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils,
    application: Application, appPref: AppPref, lockPref: LockPref,
    appRepository: ApplicationRepository,
    pointCardRepository: PointCardRepository
) :
    BasePointCardConfirmViewModel(application, appPref, lockPref, appRepository, pointCardRepository) {
    /**
     * Declining registration now: the work inside runExclusive logs the tap, then clears the flag.
     */
    fun onNotRegisterNowClick() {
        Exclusive.getInstance()
            .runExclusive { trackNotRegisterNow() }
    }

    private fun trackNotRegisterNow() {
        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.CONFIRM_POINT_ADDUP, GoogleAnalyticsUtils.TrackActions.BUTTON_NOT_REGISTER_NOW
        )
        firebaseAnalyticsUtils.logSelectContent(SelectConfirmPointAddupNotRegisterNow)
        // Runs only after both analytics events have been sent.
        setFlag(false)
    }

    /**
     * Accepting registration: analytics is logged first, then the card may be added.
     */
    fun onRegisterClick() {
        Exclusive.getInstance()
            .runExclusive { trackRegister() }
    }

    private fun trackRegister() {
        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.CONFIRM_POINT_ADDUP, GoogleAnalyticsUtils.TrackActions.BUTTON_REGISTER
        )
        firebaseAnalyticsUtils.logSelectContent(SelectConfirmPointAddupRegisterButton)

        // When isSixteenCharacters returns false for cardNumber, addCard is skipped, so the tap
        // only sends the two analytics events and no dialog opens from here.
        if (cardNumber.isSixteenCharacters()) addCard(cardNumber)
    }

    /**
     * The error Bundle is not forwarded; the dialog gets the confirm screen, the message, the code
     * and the card type.
     */
    override fun onFailure(
        failureMessage: FailureMessage, errorCode: String?, isNeedFinish: Boolean, error: Bundle?
    ) {
        navigate(
            ProvisionalCardConfirmFragmentDirections.actionToPointCardRegistrationFailedDialog(
                GoogleAnalyticsUtils.TrackScreens.CONFIRM_POINT_ADDUP,
                failureMessage,
                errorCode,
                failureMessage.lockStatus.locked,
                PointCardType.PROVISIONAL_CARD
            )
        )
    }

    /**
     * The added card number is not passed on; the success dialog is tagged with the temporal card
     * registration screen rather than the confirm screen used on failure.
     */
    override fun onCardAdded(cardNumber: String) {
        navigate(
            ProvisionalCardConfirmFragmentDirections.actionToPointCardRegistrationSuccessDialog(
                GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION_DONE_TEMPORAL_CARD_REGISTRATION,
                PointCardType.PROVISIONAL_CARD
            )
        )
    }
}
