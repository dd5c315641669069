/*
 * Checks the re-entered PIN against the first one. On a match it stores the PIN, clears the
 * PIN-check lock state and picks the next screen by registration type and biometric availability.
 * Its isPinValid and onPinAccepted overrides plug into BasePaymentPinInputViewModel, which
 * supplies the lock handling, setFlag and navigate.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.app.Application
import com.ixderix.passport.extensions.isBiometricAvailable
import com.ixderix.passport.extensions.savePaymentPin
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.screen.base.BasePaymentPinInputViewModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.utils.clearLockState

class PaymentPinRegistrationConfirmViewModel(
    private val registrationType: CreditCardRegistrationType,
    private val confirmPin: String?,
    private val appPref: AppPref,
    private val lockPref: LockPref,
    application: Application,
) : BasePaymentPinInputViewModel(lockPref, application) {

    override fun getFailureGroup(): FailureGroup = FailureGroup.GROUP_REGISTER_PAYMENT_PIN_CODE_CONFIRM

    override fun isPinValid(pin: String): Boolean {
        // When confirmPin is null, no String equals it, so every entry is rejected.
        return pin == confirmPin
    }

    override fun onPinAccepted(pin: String) {
        // The PIN is saved before the branch below, so it is stored even on paths that end without
        // navigating.
        appPref.savePaymentPin(getApplication(), pin)

        lockPref.clearLockState(LockPref.Tag.CHECK_PIN_CODE)

        Utils.updateLastPage(appPref, 100)

        // For example, TYPE_CHANGE_PAYMENT_PIN_CODE goes to actionChangePin when biometrics are
        // available. Without them it calls setFlag(false) and returns without navigating.
        val navDirections = when (registrationType) {
            CreditCardRegistrationType.TYPE_1ST_CARD,
            CreditCardRegistrationType.TYPE_REGISTRATION_PAYMENT_PIN_CODE,
            CreditCardRegistrationType.TYPE_IMMEDIATE_ISSUED_CARD ->
                if (getApplication<Application>().isBiometricAvailable()) {
                    PaymentPinRegistrationConfirmFragmentDirections.actionWithBiometrics()
                } else {
                    PaymentPinRegistrationConfirmFragmentDirections.actionWithoutBiometrics()
                }

            CreditCardRegistrationType.TYPE_MOVE_PAYMENT_PRIMARY_PHONE ->
                if (getApplication<Application>().isBiometricAvailable()) {
                    PaymentPinRegistrationConfirmFragmentDirections.actionWithBiometrics()
                } else {
                    // Returning here means navigate is never reached on this path.
                    setFlag(false)
                    return
                }

            CreditCardRegistrationType.TYPE_CHANGE_PAYMENT_PIN_CODE ->
                if (getApplication<Application>().isBiometricAvailable()) {
                    PaymentPinRegistrationConfirmFragmentDirections.actionChangePin()
                } else {
                    setFlag(false)
                    return
                }

            else -> {
                setFlag(false)
                return
            }
        }
        navigate(navDirections)
    }
}
