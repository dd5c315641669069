/*
 * Navigation actions out of the benefit QR screen, each wrapping only an action id.
 */
package com.ixderix.passport.screen.payment.benefitqr

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

/**
 * The private constructor leaves the companion factories as the only entry points.
 */
class PaymentBenefitQRFragmentDirections private constructor() {
  companion object {
    @CheckResult
    fun actionClose(): NavDirections = ActionOnlyNavDirections(R.id.actionClose)

    @CheckResult
    fun actionToPaymentSelect(): NavDirections =
        ActionOnlyNavDirections(R.id.actionToPaymentSelect)
  }
}
