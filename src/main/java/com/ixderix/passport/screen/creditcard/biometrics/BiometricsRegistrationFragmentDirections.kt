/*
 * Holds the single navigation action from the biometrics registration screen to the completion
 * screen. The view model sends it after saving a setting during the registration flow.
 */
package com.ixderix.passport.screen.creditcard.biometrics

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class BiometricsRegistrationFragmentDirections private constructor() {
    companion object {
        /**
         * BiometricsRegistrationFragment to 登録完了 について
         */
        @CheckResult
        fun toRegistrationComplete(): NavDirections =
            ActionOnlyNavDirections(R.id.navActionToBmdpCompleteFragment)
    }
}
