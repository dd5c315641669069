/*
 * Navigation directions out of the PIN-change check screen. The companion factories return
 * NavDirections that carry an action id and, for reregistration, a Bundle of arguments. The
 * constructor is private, so callers use only these factories.
 */
package com.ixderix.passport.screen.creditcard.pinchange

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class CheckPaymentPinChangeFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same tempPasscode compare equal.
   */
  private data class ActionCheckPaymentPinChangeToPaymentPinReregistration(
    val tempPasscode: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_checkPaymentPinChange_to_paymentPinReregistration

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, and a null tempPasscode is stored under the key as
        // a null string.
        val result = Bundle()
        result.putString("tempPasscode", this.tempPasscode)
        return result
      }
  }

  companion object {
    /**
     * With CheckResult, lint warns when the returned directions are discarded instead of passed to
     * navigate.
     */
    @CheckResult
    fun actionCheckPaymentPinChangePassportBiometricAuthentication(): NavDirections =
        ActionOnlyNavDirections(R.id.action_checkPaymentPinChange_passportBiometricAuthentication)

    @CheckResult
    fun actionCheckPaymentPinChangeToPaymentPinReregistration(tempPasscode: String?): NavDirections
        = ActionCheckPaymentPinChangeToPaymentPinReregistration(tempPasscode)
  }
}
