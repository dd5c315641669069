/*
 * Holds the four navigation arguments of the registration-failure dialog and rebuilds them from a
 * Bundle. fromBundle reads the keys in declaration order and throws IllegalArgumentException at
 * the first missing key. All four keys must therefore be present, even for the nullable errorCode
 * and errorMessage. Of the four values, only failureMessage is rejected when it is null.
 */
package com.ixderix.passport.screen.creditcard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixderix.passport.models.FailureMessage
import java.io.Serializable

data class CreditCardRegistrationFailedDialogArgs(
    val failureMessage: FailureMessage,
    val errorCode: String?,
    val errorMessage: String?,
    val isNeedFinish: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreditCardRegistrationFailedDialogArgs {
            // The class loader is set before reading so the stored FailureMessage object can be
            // restored with the app's classes.
            bundle.classLoader = CreditCardRegistrationFailedDialogArgs::class.java.classLoader
            val __failureMessage : FailureMessage?
            if (bundle.containsKey("failureMessage")) {
                // Both checks test the class, not the stored value. If FailureMessage implemented
                // neither interface, every call would throw UnsupportedOperationException, even
                // when the key exists.
                if (Parcelable::class.java.isAssignableFrom(FailureMessage::class.java) || Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                    __failureMessage = bundle.get("failureMessage") as FailureMessage?
                } else {
                    throw UnsupportedOperationException(FailureMessage::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected here, unlike errorCode and errorMessage.
                if (__failureMessage == null) {
                    throw IllegalArgumentException("Argument \"failureMessage\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"failureMessage\" is missing and does not have an android:defaultValue")
            }
            val __errorCode : String?
            if (bundle.containsKey("errorCode")) {
                // getString returns null for a key mapped to null, so a present but null errorCode
                // is accepted.
                __errorCode = bundle.getString("errorCode")
            } else {
                throw IllegalArgumentException("Required argument \"errorCode\" is missing and does not have an android:defaultValue")
            }
            val __errorMessage : String?
            if (bundle.containsKey("errorMessage")) {
                __errorMessage = bundle.getString("errorMessage")
            } else {
                throw IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an android:defaultValue")
            }
            val __isNeedFinish : Boolean
            // This presence check matters because getBoolean would silently return false for a
            // missing key.
            if (bundle.containsKey("isNeedFinish")) {
                __isNeedFinish = bundle.getBoolean("isNeedFinish")
            } else {
                throw IllegalArgumentException("Required argument \"isNeedFinish\" is missing and does not have an android:defaultValue")
            }
            return CreditCardRegistrationFailedDialogArgs(__failureMessage, __errorCode,
                    __errorMessage, __isNeedFinish)
        }
    }
}
