/*
 * Offers the three navigation actions that leave the confirm screen. Each is a fixed action id
 * with no arguments.
 */
package com.ixderix.passport.screen.creditcard.pin

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

public class PaymentPinRegistrationConfirmFragmentDirections private constructor() {
  public companion object {
    @CheckResult
    public fun actionWithBiometrics(): NavDirections =
        ActionOnlyNavDirections(R.id.action_with_biometrics)

    @CheckResult
    public fun actionWithoutBiometrics(): NavDirections =
        ActionOnlyNavDirections(R.id.action_without_biometrics)

    @CheckResult
    public fun actionChangePin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_change_pin)
  }
}
