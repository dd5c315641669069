/*
 * Holds the five navigation arguments for the credit-card detail screen and rebuilds them from a
 * Bundle. fromBundle reads each key in turn and throws IllegalArgumentException when a key is
 * absent or when a non-null argument holds null, so a successful return has all five set. cardType
 * and paymentStatus are read with Bundle.get and then cast, behind a check that their class is
 * Parcelable or Serializable.
 */
package com.ixderix.passport.screen.setting.cardinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixderix.passport.models.CustomerStatus.PaymentStatus
import com.ixderix.passport.utils.CreditCardType
import java.io.Serializable

/**
 * Every field is required and non-null, and none has a default value.
 */
data class RegisteredCreditCardInfoFragmentArgs(
    val cardNumber: String,
    val cardName: String,
    val cardType: CreditCardType,
    val isPayment: Boolean,
    val paymentStatus: PaymentStatus
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisteredCreditCardInfoFragmentArgs {
            // Sets this class's loader on the bundle so that stored Parcelable or Serializable
            // values resolve to the app's own classes when they are read.
            bundle.classLoader = RegisteredCreditCardInfoFragmentArgs::class.java.classLoader
            val __cardNumber : String?
            if (bundle.containsKey("cardNumber")) {
                // The key check and the read are separate steps: a key that is present but maps to
                // null passes containsKey and is rejected here.
                __cardNumber = bundle.getString("cardNumber")
                if (__cardNumber == null) {
                    throw IllegalArgumentException("Argument \"cardNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardNumber\" is missing and does not have an android:defaultValue")
            }
            val __cardName : String?
            if (bundle.containsKey("cardName")) {
                __cardName = bundle.getString("cardName")
                if (__cardName == null) {
                    throw IllegalArgumentException("Argument \"cardName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardName\" is missing and does not have an android:defaultValue")
            }
            val __cardType : CreditCardType?
            if (bundle.containsKey("cardType")) {
                // This check runs at runtime on the class itself, and an enum passes it because
                // java.lang.Enum implements Serializable; a type that is neither Parcelable nor
                // Serializable throws UnsupportedOperationException even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(CreditCardType::class.java) ||
                        Serializable::class.java.isAssignableFrom(CreditCardType::class.java)) {
                    // A stored value of another type makes the cast throw ClassCastException,
                    // while a stored null stays null and is rejected just below.
                    __cardType = bundle.get("cardType") as CreditCardType?
                } else {
                    throw UnsupportedOperationException(CreditCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cardType == null) {
                    throw IllegalArgumentException("Argument \"cardType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardType\" is missing and does not have an android:defaultValue")
            }
            val __isPayment : Boolean
            if (bundle.containsKey("isPayment")) {
                // getBoolean returns a primitive and cannot yield null, so only a missing key is
                // rejected and there is no null check.
                __isPayment = bundle.getBoolean("isPayment")
            } else {
                throw IllegalArgumentException("Required argument \"isPayment\" is missing and does not have an android:defaultValue")
            }
            val __paymentStatus : PaymentStatus?
            if (bundle.containsKey("paymentStatus")) {
                // Follows the same steps as cardType: a class check, then a cast of Bundle.get,
                // then a null rejection.
                if (Parcelable::class.java.isAssignableFrom(PaymentStatus::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentStatus::class.java)) {
                    __paymentStatus = bundle.get("paymentStatus") as PaymentStatus?
                } else {
                    throw UnsupportedOperationException(PaymentStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__paymentStatus == null) {
                    throw IllegalArgumentException("Argument \"paymentStatus\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentStatus\" is missing and does not have an android:defaultValue")
            }
            // The arguments go to the constructor in declaration order: cardNumber, cardName,
            // cardType, isPayment, paymentStatus.
            return RegisteredCreditCardInfoFragmentArgs(__cardNumber, __cardName, __cardType, __isPayment,
                    __paymentStatus)
        }
    }
}
