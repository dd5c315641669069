/*
 * Holds the four values that open the add-card type selection screen and converts them to and from
 * a Bundle. toBundle writes each property under a key equal to its name, and fromBundle reads the
 * same keys back, so the two methods must agree on every key string. Three of the values are
 * required when reading, and a missing one raises IllegalArgumentException. Only
 * isPointCardButtonVisible is optional and falls back to false.
 */
package com.ixderix.passport.screen.userregistrationtype.addcard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixderix.passport.models.CustomerStatus
import java.io.Serializable

/**
 * The constructor order puts vacantStatus third and isPointCardButtonVisible last, so positional
 * calls, such as the one at the end of fromBundle, must follow this order.
 */
data class AddCardTypeSelectFragmentArgs(
    val isPointReferenceRegistrationButtonVisible: Boolean,
    val isAppPaymentOptionButtonVisible: Boolean,
    val vacantStatus: CustomerStatus.CreditCardVacantStatus,
    val isPointCardButtonVisible: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean(
            "isPointReferenceRegistrationButtonVisible",
            this.isPointReferenceRegistrationButtonVisible
        )
        result.putBoolean(
            "isAppPaymentOptionButtonVisible",
            this.isAppPaymentOptionButtonVisible
        )
        result.putBoolean(
            "isPointCardButtonVisible",
            this.isPointCardButtonVisible
        )
        // The branch is chosen by reflection on the declared class, not on the runtime value, so
        // the same branch runs on every call. Parcelable wins if the class implements both
        // interfaces. If it implements neither, every call throws.
        if (Parcelable::class.java.isAssignableFrom(CustomerStatus.CreditCardVacantStatus::class.java)) {
            result.putParcelable("vacantStatus", this.vacantStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomerStatus.CreditCardVacantStatus::class.java)) {
            result.putSerializable("vacantStatus", this.vacantStatus as Serializable)
        } else {
            throw UnsupportedOperationException(CustomerStatus.CreditCardVacantStatus::class.java.name
                    + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddCardTypeSelectFragmentArgs {
            // Lets the Bundle find the app's own classes when it unmarshals the Parcelable or
            // Serializable value read below.
            bundle.classLoader = AddCardTypeSelectFragmentArgs::class.java.classLoader
            // A required boolean with no key present throws, rather than taking getBoolean's
            // false.
            val __isPointReferenceRegistrationButtonVisible : Boolean
            if (bundle.containsKey("isPointReferenceRegistrationButtonVisible")) {
                __isPointReferenceRegistrationButtonVisible = bundle.getBoolean("isPointReferenceRegistrationButtonVisible")
            } else {
                throw IllegalArgumentException("Required argument \"isPointReferenceRegistrationButtonVisible\" is missing and does not have an android:defaultValue")
            }
            val __isAppPaymentOptionButtonVisible : Boolean
            if (bundle.containsKey("isAppPaymentOptionButtonVisible")) {
                __isAppPaymentOptionButtonVisible = bundle.getBoolean("isAppPaymentOptionButtonVisible")
            } else {
                throw IllegalArgumentException("Required argument \"isAppPaymentOptionButtonVisible\" is missing and does not have an android:defaultValue")
            }
            val __isPointCardButtonVisible : Boolean
            // When the key is absent, the value becomes false, so the screen hides that button by
            // default.
            if (bundle.containsKey("isPointCardButtonVisible")) {
                __isPointCardButtonVisible = bundle.getBoolean("isPointCardButtonVisible")
            }
            else {
                __isPointCardButtonVisible = false
            }
            val __vacantStatus : CustomerStatus.CreditCardVacantStatus?
            if (bundle.containsKey("vacantStatus")) {
                if (Parcelable::class.java.isAssignableFrom(CustomerStatus.CreditCardVacantStatus::class.java)
                        || Serializable::class.java.isAssignableFrom(CustomerStatus.CreditCardVacantStatus::class.java)) {
                    // get returns whichever form toBundle stored. A value of another type stored
                    // under this key fails here with ClassCastException.
                    __vacantStatus = bundle.get("vacantStatus") as CustomerStatus.CreditCardVacantStatus?
                } else {
                    throw UnsupportedOperationException(CustomerStatus.CreditCardVacantStatus::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected, because the property is non-null.
                if (__vacantStatus == null) {
                    throw IllegalArgumentException("Argument \"vacantStatus\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vacantStatus\" is missing and does not have an android:defaultValue")
            }
            return AddCardTypeSelectFragmentArgs(__isPointReferenceRegistrationButtonVisible, __isAppPaymentOptionButtonVisible, __vacantStatus, __isPointCardButtonVisible)
        }
    }
}
