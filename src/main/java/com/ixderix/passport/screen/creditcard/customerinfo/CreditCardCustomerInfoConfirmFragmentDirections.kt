/*
 * Builds the navigation actions for the credit-card customer-info confirm screen. Each call
 * returns an argument-free action that names a navigation-graph action ID, leading either to
 * completion or to failure.
 */
package com.ixderix.passport.screen.creditcard.customerinfo

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class CreditCardCustomerInfoConfirmFragmentDirections private constructor() {
  companion object {
    @CheckResult
    fun actionToComplete(): NavDirections = ActionOnlyNavDirections(R.id.actionToComplete)

    @CheckResult
    fun actionToFailed(): NavDirections = ActionOnlyNavDirections(R.id.actionToFailed)
  }
}
