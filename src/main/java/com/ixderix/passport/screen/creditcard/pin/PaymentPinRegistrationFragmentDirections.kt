/*
 * Builds the navigation action to the PIN confirmation screen; the private constructor leaves the
 * companion factory as the only entry point.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class PaymentPinRegistrationFragmentDirections private constructor() {
  private data class ActionPaymentPinRegistrationToPaymentPinRegistrationConfirm(
    val newPinNumber: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_PaymentPinRegistration_to_PaymentPinRegistrationConfirm

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The PIN travels as a String under the key newPinNumber, in a new Bundle on each read.
        result.putString("newPinNumber", this.newPinNumber)
        return result
      }
  }

  companion object {
    fun actionToConfirm(newPinNumber: String): NavDirections =
        ActionPaymentPinRegistrationToPaymentPinRegistrationConfirm(newPinNumber)
  }
}
