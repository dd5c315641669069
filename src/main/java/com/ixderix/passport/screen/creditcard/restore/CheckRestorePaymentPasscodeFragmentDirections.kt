/*
 * Builds the navigation action from the restore passcode check to payment PIN re-registration,
 * carrying an optional temporary passcode as a Bundle argument; instances come only from the
 * companion factory.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class CheckRestorePaymentPasscodeFragmentDirections private constructor() {
  private data class ActionCheckRestorePaymentPasscodeToPaymentPinReregistration(
    val tempPasscode: String?,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_check_restore_payment_passcode_to_payment_pin_reregistration

    override val arguments: Bundle get() {
      val result = Bundle()
      // The key has to match the destination's argument name; a null passcode is stored as a null
      // entry.
      result.putString("tempPasscode", this.tempPasscode)
      return result
    }
  }

  companion object {
    @CheckResult
    fun toPaymentPinReregistration(tempPasscode: String?): NavDirections =
        ActionCheckRestorePaymentPasscodeToPaymentPinReregistration(tempPasscode)
  }
}
