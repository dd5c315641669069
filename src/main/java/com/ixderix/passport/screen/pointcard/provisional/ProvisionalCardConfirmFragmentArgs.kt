/*
 * Holds this screen's navigation arguments. fromBundle reads the required "cardNumber" string and
 * throws IllegalArgumentException when the key is missing or its value is null, so a built
 * instance always has a non-null number.
 */
package com.ixderix.passport.screen.pointcard.provisional

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProvisionalCardConfirmFragmentArgs(
    val cardNumber: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProvisionalCardConfirmFragmentArgs {
            // Sets the bundle's class loader before reading, so values of app classes in the
            // bundle can be unparcelled.
            bundle.setClassLoader(ProvisionalCardConfirmFragmentArgs::class.java.classLoader)
            val __cardNumber : String?
            if (bundle.containsKey("cardNumber")) {
                __cardNumber = bundle.getString("cardNumber")
                // A present key with a null value is rejected just like a missing key.
                if (__cardNumber == null) {
                    throw IllegalArgumentException("Argument \"cardNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardNumber\" is missing and does not have an android:defaultValue")
            }
            return ProvisionalCardConfirmFragmentArgs(__cardNumber)
        }
    }
}
