/*
 * Builds the navigation action from the password reset screen to the confirm screen. The companion
 * factory wraps userId and onetimeTid in a private NavDirections whose Bundle uses the same keys
 * that PasswordResetConfirmFragmentArgs.fromBundle reads.
 */
package com.ixderix.passport.screen.login.passwordreset

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class PasswordResetFragmentDirections private constructor() {
	private data class ActionPasswordResetFragmentToPasswordResetConfirmFragment(
		val userId: String,
        val onetimeTid: String
	) : NavDirections {
		override val actionId: Int = R.id.action_password_reset_fragment_to_password_reset_confirm_fragment

        /**
         * A new Bundle is built on each access, so editing a returned bundle does not change later
         * reads.
         */
        override val arguments: Bundle
			@SuppressWarnings("CAST_NEVER_SUCCEEDS")
			get() {
				val result = Bundle()
				result.putString("userId", this.userId)
                result.putString("onetimeTid", this.onetimeTid)
				return result
			}
	}

	companion object {
		@CheckResult
		fun actionToPasswordResetConfirmFragment(userId: String, onetimeTid: String): NavDirections =
			ActionPasswordResetFragmentToPasswordResetConfirmFragment(userId, onetimeTid)
	}
}
