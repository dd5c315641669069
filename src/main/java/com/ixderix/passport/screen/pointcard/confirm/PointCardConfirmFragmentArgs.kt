/*
 * Carries the card number and the isAddCard flag into the confirm fragment. fromBundle rebuilds
 * them from a Bundle and throws IllegalArgumentException when either key is missing or the card
 * number is null.
 */
package com.ixderix.passport.screen.pointcard.confirm

import android.os.Bundle
import androidx.navigation.NavArgs

data class PointCardConfirmFragmentArgs(
    val cardNumber: String,
    val isAddCard: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PointCardConfirmFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PointCardConfirmFragmentArgs::class.java.getClassLoader()
            val __cardNumber : String?
            if (bundle.containsKey("cardNumber")) {
                __cardNumber = bundle.getString("cardNumber")
                // A key that is present but holds null is rejected in the same way as a missing
                // key.
                if (__cardNumber == null) {
                    throw IllegalArgumentException("Argument \"cardNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardNumber\" is missing and does not have an android:defaultValue")
            }
            val __isAddCard : Boolean
            // The key check is needed because getBoolean returns false for an absent key, which
            // would hide a missing argument.
            if (bundle.containsKey("isAddCard")) {
                __isAddCard = bundle.getBoolean("isAddCard")
            } else {
                throw IllegalArgumentException("Required argument \"isAddCard\" is missing and does not have an android:defaultValue")
            }
            return PointCardConfirmFragmentArgs(__cardNumber, __isAddCard)
        }
    }
}
