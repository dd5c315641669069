/*
 * Rebuilds the typed argument for the foreign customer-info change screen from a navigation
 * Bundle. fromBundle requires a non-null "customerInfo" entry and throws IllegalArgumentException
 * when the key is absent or maps to null, so a built instance always holds a CustomerInfoResponse.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.ixderix.passport.models.response.CustomerInfoResponse

import java.io.Serializable

data class CustomerInfoChangeForeignFragmentArgs(
    val customerInfo: CustomerInfoResponse,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomerInfoChangeForeignFragmentArgs {
            // The class loader must be set before any read so the bundle can unparcel app classes
            // such as CustomerInfoResponse.
            bundle.classLoader = CustomerInfoChangeForeignFragmentArgs::class.java.classLoader
            val customerInfo: CustomerInfoResponse?
            if (!bundle.containsKey("customerInfo")) {
                throw IllegalArgumentException("Required argument \"customerInfo\" is missing and does not have an android:defaultValue")
            } else {
                // This type check gives the same answer on every call; if CustomerInfoResponse
                // were neither Parcelable nor Serializable, every call would throw
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(CustomerInfoResponse::class.java) || Serializable::class.java.isAssignableFrom(
                        CustomerInfoResponse::class.java
                    )
                ) {
                    customerInfo = bundle.get("customerInfo") as CustomerInfoResponse?
                    if (customerInfo == null) {
                        throw IllegalArgumentException("Argument \"customerInfo\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CustomerInfoResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return CustomerInfoChangeForeignFragmentArgs(
                customerInfo = customerInfo
            )
        }
    }
}
