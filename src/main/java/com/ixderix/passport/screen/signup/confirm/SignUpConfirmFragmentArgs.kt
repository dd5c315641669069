/*
 * Rebuilds the confirm screen's two required string arguments from a navigation Bundle,
 * implementing NavArgs so the navigation library can supply them to the fragment.
 */
package com.ixderix.passport.screen.signup.confirm

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignUpConfirmFragmentArgs constructor(
    val onetimeTid: String,
    val mailAddress: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpConfirmFragmentArgs {
            // Sets the class loader before any read so bundle contents can be unmarshalled with
            // this app's classes.
            bundle.classLoader = SignUpConfirmFragmentArgs::class.java.classLoader
            // Each key must be present and non-null: a missing key and a stored null both throw
            // IllegalArgumentException, with distinct messages.
            val __onetimeTid : String?
            if (bundle.containsKey("onetimeTid")) {
                __onetimeTid = bundle.getString("onetimeTid")
                if (__onetimeTid == null) {
                    throw IllegalArgumentException("Argument \"onetimeTid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"onetimeTid\" is missing and does not have an android:defaultValue")
            }
            val __mailAddress : String?
            if (bundle.containsKey("mailAddress")) {
                __mailAddress = bundle.getString("mailAddress")
                if (__mailAddress == null) {
                    throw IllegalArgumentException("Argument \"mailAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mailAddress\" is missing and does not have an android:defaultValue")
            }
            // Both values were checked non-null above, so the smart-cast locals fit the non-null
            // constructor parameters.
            return SignUpConfirmFragmentArgs(__onetimeTid, __mailAddress)
        }
    }
}
