/*
 * Reads the two required navigation arguments from a Bundle into an immutable data class.
 * fromBundle sets the class loader, checks customerInfo, then reads isFromCustomerInfoInput. A
 * missing key, a null customerInfo, or a CustomerInfoRequest type that is neither Parcelable nor
 * Serializable ends in an exception.
 */
package com.ixderix.passport.screen.userregistration.confirm

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixderix.passport.models.request.CustomerInfoRequest
import java.io.Serializable

data class CustomerInfoInputConfirmFragmentArgs(
    val customerInfo: CustomerInfoRequest,
    val isFromCustomerInfoInput: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomerInfoInputConfirmFragmentArgs {
            // The loader is set before any get so that the stored CustomerInfoRequest's class can
            // be resolved when it is unmarshalled.
            bundle.classLoader = CustomerInfoInputConfirmFragmentArgs::class.java.classLoader
            val __customerInfo : CustomerInfoRequest?
            if (bundle.containsKey("customerInfo")) {
                // Depends only on the declared type, so for a given build it gives the same result
                // on every call.
                if (Parcelable::class.java.isAssignableFrom(
                        CustomerInfoRequest::class.java
                    ) || Serializable::class.java.isAssignableFrom(CustomerInfoRequest::class.java)
                ) {
                    __customerInfo = bundle.get("customerInfo") as CustomerInfoRequest?
                    if (__customerInfo == null) {
                        throw IllegalArgumentException("Argument \"customerInfo\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CustomerInfoRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"customerInfo\" is missing and does not have an android:defaultValue")
            }
            // The key is checked first because getBoolean would otherwise return false for a
            // missing key without any error.
            if (bundle.containsKey("isFromCustomerInfoInput")) {
                val __isFromCustomerInfoInput =
                    bundle.getBoolean("isFromCustomerInfoInput")
                return CustomerInfoInputConfirmFragmentArgs(
                    __customerInfo,
                    __isFromCustomerInfoInput
                )
            } else {
                throw IllegalArgumentException("Required argument \"isFromCustomerInfoInput\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
