/*
 * Builds the navigation action from the payment pin change screen to re-registration, carrying a
 * nullable temporary passcode as a Bundle string under the key "tempPasscode". The private
 * constructor and private action class mean callers can only get a plain NavDirections through the
 * companion factory. Two actions are equal exactly when their passcodes are equal, including both
 * being null.
 */
package com.ixderix.passport.screen.creditcard.pinchange

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.ixderix.passport.R

@StabilityInferred(parameters = 0)
class PaymentPinChangeFragmentDirections private constructor() {
  private class ActionPaymentPinChangeToPaymentPinReregistration(
    private val tempPasscode: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_payment_pin_change_to_payment_pin_reregistration

    /**
     * A new Bundle is built on every read, and a null passcode is stored as a null string.
     */
    override val arguments: Bundle get() = Bundle().apply {
      putString("tempPasscode", this@ActionPaymentPinChangeToPaymentPinReregistration.tempPasscode)
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionPaymentPinChangeToPaymentPinReregistration) return false

      return tempPasscode == other.tempPasscode
    }

    /**
     * A null passcode hashes to 0, which matches equals treating two null passcodes as equal.
     */
    public override fun hashCode(): Int = tempPasscode?.hashCode() ?: 0

    public override fun toString(): String =
        "ActionPaymentPinChangeToPaymentPinReregistration(tempPasscode=${tempPasscode})"
  }

  companion object {
    @CheckResult
    fun toReregistrationAction(tempPasscode: String?): NavDirections =
        ActionPaymentPinChangeToPaymentPinReregistration(tempPasscode)
  }
}
