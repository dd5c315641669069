/*
 * Provides argument-free navigation actions for the introduction screen; the private constructor
 * leaves the companion factories as the only way to get them.
 */
package com.ixderix.passport.screen.creditcard.introduction

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class CreditCardIntroductionFragmentDirections private constructor() {
    companion object {
        /**
         * CheckResult warns when the returned directions are dropped instead of being passed to
         * navigate.
         */
        @CheckResult
        fun actionOpenRegistration(): NavDirections =
            ActionOnlyNavDirections(R.id.action_open_registration)

        @CheckResult
        fun actionOpenRegistrationInput(): NavDirections =
            ActionOnlyNavDirections(R.id.action_open_registration_input)
    }
}
