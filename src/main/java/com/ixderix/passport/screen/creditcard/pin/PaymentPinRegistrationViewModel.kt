/*
 * Reuses the reregistration view model with a null first argument, sending an accepted PIN on to
 * confirmation.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.app.Application
import com.ixderix.passport.utils.LockPref

class PaymentPinRegistrationViewModel(
        lockPref: LockPref,
        application: Application
) : PaymentPinReregistrationViewModel(null, lockPref, application) {

    override fun onPinAccepted(pin: String) {
        navigate(PaymentPinRegistrationFragmentDirections.actionToConfirm(pin))
    }
}
