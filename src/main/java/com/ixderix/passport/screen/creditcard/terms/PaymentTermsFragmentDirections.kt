/*
 * Builds the navigation actions that leave the terms step. Each action carries only a destination
 * id and no arguments, and the private constructor leaves the companion as the only access point.
 */
package com.ixderix.passport.screen.creditcard.terms

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class PaymentTermsFragmentDirections private constructor() {
    companion object {
        @CheckResult
        fun actionToTermsDone(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_termsDone)

        @CheckResult
        fun actionToCardComplete(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_cardComplete)
    }
}
