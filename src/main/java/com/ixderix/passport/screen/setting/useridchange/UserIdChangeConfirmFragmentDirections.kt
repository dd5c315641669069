/*
 * Provides the navigation action from the user ID change confirmation screen to the completion
 * screen.
 */
package com.ixderix.passport.screen.setting.useridchange

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

/**
 * The private constructor leaves the companion factory as the only entry, and its action carries
 * no arguments.
 */
class UserIdChangeConfirmFragmentDirections private constructor() {
    companion object {
        @CheckResult
        fun actionOnly(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_userIdChangeCompleteFragment)
    }
}
