/*
 * Provides the two argument-less navigation actions leaving the QR payment screen.
 */
package com.ixderix.passport.screen.payment.paymentqr

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class PaymentQRFragmentDirections private constructor() {
    companion object {
        @CheckResult
        fun actionPrimary(): NavDirections =
            ActionOnlyNavDirections(R.id.action_primary)

        @CheckResult
        fun actionSecondary(): NavDirections =
            ActionOnlyNavDirections(R.id.action_secondary)
    }
}
