/*
 * Builds the navigation action from this screen to the PIN confirmation screen, passing the
 * accepted PIN as newPinNumber. The outer class cannot be instantiated, and callers only ever see
 * the private action type as NavDirections.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class PaymentPinReregistrationFragmentDirections private constructor() {
  private data class ActionPaymentPinReregistrationToPaymentPinRegistrationConfirm(
    val newPinNumber: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_payment_pin_reregistration_to_payment_pin_registration_confirm

    /**
     * Each read builds a new Bundle that holds only newPinNumber.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("newPinNumber", this.newPinNumber)
        return result
      }
  }

  companion object {
    /**
     * CheckResult flags callers that build the action but never use it.
     */
    @CheckResult
    fun actionToPaymentPinRegistrationConfirm(newPinNumber: String): NavDirections =
        ActionPaymentPinReregistrationToPaymentPinRegistrationConfirm(newPinNumber)
  }
}
