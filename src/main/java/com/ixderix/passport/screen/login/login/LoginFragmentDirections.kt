/*
 * Builds the NavDirections for navigation actions that leave the login screen. The constructor and
 * the argument-carrying data class are private, so callers get them only through the companion
 * factories.
 */
package com.ixderix.passport.screen.login.login

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class LoginFragmentDirections private constructor() {
    /**
     * As a data class, two instances with the same mailAddress compare equal.
     */
    private data class ActionLoginToUnifyIdTerms(val mailAddress: String) : NavDirections {
        override val actionId: Int = R.id.action_login_to_unifyIdTerms

        /**
         * Builds a new Bundle on each access, storing mailAddress under the key "mailAddress".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("mailAddress", this.mailAddress)
                return result
            }
    }

    companion object {
        @CheckResult
        fun actionWithoutArgs(): NavDirections =
            ActionOnlyNavDirections(R.id.action_without_args)

        @CheckResult
        fun actionLoginToUnifyIdTerms(mailAddress: String): NavDirections =
            ActionLoginToUnifyIdTerms(mailAddress)
    }
}
