/*
 * Describes the navigation action from the customer info input screen to its confirm screen. It
 * packs a CustomerInfoRequest and a flag into a Bundle under fixed keys. A runtime type check
 * picks how the request is stored.
 */
package com.ixderix.passport.screen.userregistration.input

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.models.request.CustomerInfoRequest
import java.io.Serializable

class CustomerInfoInputFragmentDirections private constructor() {
  private data class ActionCustomerInfoInputToCustomerInfoInputConfirm(
    public val customerInfo: CustomerInfoRequest,
    public val isFromCustomerInfoInput: Boolean
  ) : NavDirections {
    /**
     * The navigation component looks up the destination by this action id and hands it the bundle
     * built below.
     */
    public override val actionId: Int = R.id.action_customerInfoInput_to_customerInfoInputConfirm

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the class, not on the instance. Parcelable is tried first, so a
        // type that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CustomerInfoRequest::class.java)) {
          result.putParcelable("customerInfo", this.customerInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomerInfoRequest::class.java)) {
          result.putSerializable("customerInfo", this.customerInfo as Serializable)
        } else {
          // If the request type implements neither interface, building the arguments fails at
          // runtime instead of producing a partial bundle.
          throw UnsupportedOperationException(CustomerInfoRequest::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isFromCustomerInfoInput", this.isFromCustomerInfoInput)
        return result
      }
  }

  public companion object
}
