/*
 * Holds navigation directions with one action, R.id.action_only, which carries no arguments. The
 * private constructor leaves only the companion factory.
 */
package com.ixderix.passport.screen.payment.main

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class PaymentMainFragmentDirections private constructor() {
  companion object {
    @CheckResult
    fun actionOnly(): NavDirections = ActionOnlyNavDirections(R.id.action_only)
  }
}
