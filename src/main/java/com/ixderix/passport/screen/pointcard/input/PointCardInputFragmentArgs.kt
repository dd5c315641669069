/*
 * Rebuilds the point card input screen's three navigation arguments from a Bundle. fromBundle
 * reads the keys in a fixed order and throws IllegalArgumentException at the first absent one, so
 * every key must be present, though scanBarcode may hold null.
 */
package com.ixderix.passport.screen.pointcard.input

import android.os.Bundle
import androidx.navigation.NavArgs

data class PointCardInputFragmentArgs(
    val scanBarcode: String?,
    val isClickAdd: Boolean,
    val isFromMain: Boolean,
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PointCardInputFragmentArgs {
            // Sets the class loader before any read, so values unparcelled from this bundle
            // resolve against the app's classes.
            bundle.classLoader = PointCardInputFragmentArgs::class.java.classLoader
            val __scanBarcode : String?
            if (bundle.containsKey("scanBarcode")) {
                // A key present with a null value yields null, which the nullable type accepts;
                // only an absent key throws.
                __scanBarcode = bundle.getString("scanBarcode")
            } else {
                throw IllegalArgumentException("Required argument \"scanBarcode\" is missing and does not have an android:defaultValue")
            }
            val __isClickAdd : Boolean
            if (bundle.containsKey("isClickAdd")) {
                // getBoolean returns false for a missing key, so the containsKey check is what
                // makes this argument required.
                __isClickAdd = bundle.getBoolean("isClickAdd")
            } else {
                throw IllegalArgumentException("Required argument \"isClickAdd\" is missing and does not have an android:defaultValue")
            }
            val __isFromMain : Boolean
            if (bundle.containsKey("isFromMain")) {
                __isFromMain = bundle.getBoolean("isFromMain")
            } else {
                throw IllegalArgumentException("Required argument \"isFromMain\" is missing and does not have an android:defaultValue")
            }
            return PointCardInputFragmentArgs(__scanBarcode, __isClickAdd, __isFromMain)
        }
    }
}
