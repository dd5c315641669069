/*
 * Holds the two navigation arguments of the SMS confirmation screen and rebuilds them from a
 * Bundle. fromBundle requires both keys to be present. confirmType must be non-null, while
 * phoneNumber may be null.
 */
package com.ixderix.passport.screen.creditcard.sms

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class SmsRegistrationConfirmFragmentArgs(
    val confirmType: SmsRegistrationConfirmViewModel.ConfirmType,
    val phoneNumber: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmsRegistrationConfirmFragmentArgs {
            // Sets the class loader so that Parcelable or Serializable values are unmarshalled
            // with this app's classes.
            bundle.classLoader = SmsRegistrationConfirmFragmentArgs::class.java.classLoader
            val confirmType: SmsRegistrationConfirmViewModel.ConfirmType?
            if (bundle.containsKey("confirmType")) {
                // A Kotlin enum is a Java enum and so implements Serializable, which means an enum
                // ConfirmType passes this check.
                if (Parcelable::class.java.isAssignableFrom(SmsRegistrationConfirmViewModel.ConfirmType::class.java) || Serializable::class.java.isAssignableFrom(
                        SmsRegistrationConfirmViewModel.ConfirmType::class.java
                    )
                ) {
                    // If the stored value has a different type, this cast throws
                    // ClassCastException.
                    confirmType =
                        bundle.get("confirmType") as SmsRegistrationConfirmViewModel.ConfirmType?
                    if (confirmType == null) {
                        throw IllegalArgumentException("Argument \"confirmType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SmsRegistrationConfirmViewModel.ConfirmType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"confirmType\" is missing and does not have an android:defaultValue")
            }
            // Only the key's presence is required. If the key holds null, getString returns null
            // and phoneNumber is null.
            if (!bundle.containsKey("phoneNumber")) {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            return SmsRegistrationConfirmFragmentArgs(confirmType, bundle.getString("phoneNumber"))
        }
    }
}
