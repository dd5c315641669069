/*
 * View model for the PIN check in the payment PIN-change flow. It picks the next screen once the
 * base class reports an accepted PIN.
 */
package com.ixderix.passport.screen.creditcard.pinchange

import android.app.Application
import com.ixderix.passport.extensions.getAppContext
import com.ixderix.passport.extensions.isBiometricAvailable
import com.ixderix.passport.screen.base.BaseCheckPaymentPinInputViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LockPref

class CheckPaymentPinChangeViewModel(
    appPref: AppPref,
    lockPref: LockPref,
    application: Application
) : BaseCheckPaymentPinInputViewModel(appPref, lockPref, application) {

    /**
     * The accepted pin is not forwarded. With biometrics available, the flow goes to biometric
     * authentication. Otherwise it goes straight to reregistration with a null tempPasscode.
     */
    override fun onPinAccepted(pin: String) {
        if (getAppContext().isBiometricAvailable()) {
            navigate(CheckPaymentPinChangeFragmentDirections.actionCheckPaymentPinChangePassportBiometricAuthentication())
        } else {
            navigate(CheckPaymentPinChangeFragmentDirections.actionCheckPaymentPinChangeToPaymentPinReregistration(null))
        }
    }
}
