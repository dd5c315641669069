/*
 * Turns the Bundle handed to the customer-info change screen into a typed argument. fromBundle
 * reads the single "customerInfo" entry and rejects a missing key or a null value with
 * IllegalArgumentException, so callers never see a null CustomerInfoResponse.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.ixderix.passport.models.response.CustomerInfoResponse

import java.io.Serializable

data class CustomerInfoChangeFragmentArgs(
    val customerInfo: CustomerInfoResponse,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomerInfoChangeFragmentArgs {
            // Assigned first so that reading the entry can resolve app-defined Parcelable classes.
            bundle.classLoader = CustomerInfoChangeFragmentArgs::class.java.classLoader
            val customerInfo: CustomerInfoResponse?
            if (!bundle.containsKey("customerInfo")) {
                throw IllegalArgumentException("Required argument \"customerInfo\" is missing and does not have an android:defaultValue")
            } else {
                if (Parcelable::class.java.isAssignableFrom(CustomerInfoResponse::class.java) || Serializable::class.java.isAssignableFrom(
                        CustomerInfoResponse::class.java
                    )
                ) {
                    // The untyped get is cast to a nullable type, so a stored null passes the cast
                    // and is caught by the check below.
                    customerInfo = bundle.get("customerInfo") as CustomerInfoResponse?
                    if (customerInfo == null) {
                        throw IllegalArgumentException("Argument \"customerInfo\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CustomerInfoResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return CustomerInfoChangeFragmentArgs(
                customerInfo = customerInfo
            )
        }
    }
}
