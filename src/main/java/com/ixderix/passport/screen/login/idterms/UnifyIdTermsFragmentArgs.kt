/*
 * Holds the required non-null mail address argument for the terms screen and rebuilds it from a
 * Bundle, rejecting bad input.
 */
package com.ixderix.passport.screen.login.idterms

import android.os.Bundle
import androidx.navigation.NavArgs

data class UnifyIdTermsFragmentArgs(
    val mailAddress: String
): NavArgs {
    @Suppress("unchecked_cast", "deprecation")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UnifyIdTermsFragmentArgs {
            // Sets the class loader before reading so the bundle unparcels its contents with this
            // app's classes.
            bundle.classLoader = UnifyIdTermsFragmentArgs::class.java.classLoader
            val __mailAddress : String?
            if (bundle.containsKey("mailAddress")) {
                __mailAddress = bundle.getString("mailAddress")
                // A key that is present but holds null fails just like a missing key, so the
                // constructor only ever gets a String.
                if (__mailAddress == null) {
                    throw IllegalArgumentException("Argument \"mailAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mailAddress\" is missing and does not have an android:defaultValue")
            }
            return UnifyIdTermsFragmentArgs(__mailAddress)
        }
    }
}
