/*
 * Rebuilds the arguments for the user ID change confirmation screen from a navigation Bundle. Both
 * mailAddress and onetimeTid are required. fromBundle reads each key in turn and throws
 * IllegalArgumentException when a key is absent or holds null, so it never builds an instance with
 * a missing value.
 */
package com.ixderix.passport.screen.setting.useridchange

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/** ユーザID変更ワンタイムIDをユーザID変更確認画面に渡す*/
data class UserIdChangeConfirmFragmentArgs(
    val mailAddress: String,
    val onetimeTid: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserIdChangeConfirmFragmentArgs {
            bundle.classLoader = UserIdChangeConfirmFragmentArgs::class.java.classLoader
            val __mailAddress: String
            // containsKey separates an absent key from one stored as null, and each case gets its
            // own message. For example, a bundle with mailAddress but no onetimeTid gets past this
            // check and fails at the onetimeTid check.
            if (bundle.containsKey("mailAddress")) {
                val mailAddress = bundle.getString("mailAddress")
                __mailAddress =
                    mailAddress ?: throw IllegalArgumentException("Argument \"mailAddress\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"mailAddress\" is missing and does not have an android:defaultValue")
            }
            val __onetimeTid: String
            if (bundle.containsKey("onetimeTid")) {
                val onetimeTid = bundle.getString("onetimeTid")
                __onetimeTid =
                    onetimeTid ?: throw IllegalArgumentException("Argument \"onetimeTid\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"onetimeTid\" is missing and does not have an android:defaultValue")
            }
            return UserIdChangeConfirmFragmentArgs(__mailAddress, __onetimeTid)
        }
    }
}
