/*
 * Drives navigation for the point-card confirm screen by reacting to outcomes reported by
 * BasePointCardConfirmViewModel. A failure always opens the registration failed dialog, while a
 * successfully added card either opens the success dialog or records the last page and takes the
 * argument-less action, depending on registrationMode. Both paths end in a single navigate call.
 */
package com.ixderix.passport.screen.pointcard.confirm

import android.app.Application
import android.os.Bundle
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.PointCardRepository
import com.ixderix.passport.screen.base.BasePointCardConfirmViewModel
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.Utils

class PointCardConfirmViewModel(
    private val registrationMode: Boolean,
    application: Application,
    appPref: AppPref,
    lockPref: LockPref,
    appRepository: ApplicationRepository,
    pointCardRepository: PointCardRepository
) : BasePointCardConfirmViewModel(application, appPref, lockPref, appRepository, pointCardRepository) {

  override fun onFailure(failureMessage: FailureMessage, errorCode: String?, isLocked: Boolean, bundle: Bundle?) {
    // isNeedFinish comes from the failure message's lock status, so a locked result asks the
    // dialog to finish the flow.
    val directions = PointCardConfirmFragmentDirections.toRegistrationFailedDialog(
        screen = TrackScreens.IDENTIFICATION,
        failureMessage = failureMessage,
        errorCode = errorCode,
        isNeedFinish = failureMessage.lockStatus.locked,
        pointCardType = PointCardType.POINT_CARD
    )
    navigate(directions)
  }

  override fun onCardAdded(cardNumber: String) {
    val directions = when {
      // registrationMode is fixed at construction, so every added card in one view model takes the
      // same branch.
      registrationMode -> {
        PointCardConfirmFragmentDirections.toRegistrationSuccessDialog(
            screen = TrackScreens.IDENTIFICATION_DONE_CARD_REGISTRATION,
            pointCardType = PointCardType.POINT_CARD
        )
      }
      else -> {
        // The last page is stored before navigating, so it is already saved when the next
        // destination appears.
        Utils.updateLastPage(appPref, 60)
        PointCardConfirmFragmentDirections.actionOnly()
      }
    }
    navigate(directions)
  }
}
