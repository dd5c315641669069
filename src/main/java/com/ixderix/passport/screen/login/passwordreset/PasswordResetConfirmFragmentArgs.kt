/*
 * Rebuilds the confirm screen's two string arguments from a navigation Bundle. It throws
 * IllegalArgumentException when either key is missing or holds null, so every instance it returns
 * has a non-null userId and onetimeTid.
 */
package com.ixderix.passport.screen.login.passwordreset

import android.os.Bundle
import androidx.navigation.NavArgs

data class PasswordResetConfirmFragmentArgs(
	val userId: String,
    val onetimeTid: String
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): PasswordResetConfirmFragmentArgs {
			// The class loader is set before any read, so unparcelling the bundle uses this
			// class's loader.
			bundle.setClassLoader(PasswordResetConfirmFragmentArgs::class.java.classLoader)
			val __userId : String?
			if (bundle.containsKey("userId")) {
				__userId = bundle.getString("userId")
				// A key that is present but null is rejected just like an absent key. For example,
				// a bundle with userId set but no onetimeTid fails at the second check's else
				// branch.
				if (__userId == null) {
					throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
			}

			val __onetimeTid: String?
			if (bundle.containsKey("onetimeTid")) {
				__onetimeTid = bundle.getString("onetimeTid")
				if (__onetimeTid == null) {
					throw IllegalArgumentException("Argument \"onetimeTid\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"onetimeTid\" is missing and does not have an android:defaultValue")
			}
			return PasswordResetConfirmFragmentArgs(__userId, __onetimeTid)
		}
	}
}
