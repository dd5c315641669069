/*
 * Builds typed navigation arguments from a Bundle, requiring a non-null String stored under the
 * key "cardNumber".
 */
package com.ixderix.passport.screen.setting.cardinfo

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class RegisteredCardInfoFragmentArgs(
    val cardNumber: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisteredCardInfoFragmentArgs {
            // Sets the class loader so the Bundle can unmarshal its contents with this app's
            // classes.
            bundle.classLoader = RegisteredCardInfoFragmentArgs::class.java.classLoader
            // A missing key and a key holding null fail with different messages; either way no
            // args object is built.
            if (!bundle.containsKey("cardNumber"))
                throw IllegalArgumentException("Required argument \"cardNumber\" is missing and does not have an android:defaultValue")
            val cardNumber = bundle.getString("cardNumber")
                ?: throw IllegalArgumentException("Argument \"cardNumber\" is marked as non-null but was passed a null value.")
            return RegisteredCardInfoFragmentArgs(cardNumber)
        }
    }
}
