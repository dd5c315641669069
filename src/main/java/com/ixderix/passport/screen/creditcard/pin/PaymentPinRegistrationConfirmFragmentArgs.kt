/*
 * Holds the PIN typed on the previous screen and rebuilds it from a navigation Bundle.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentPinRegistrationConfirmFragmentArgs(
  val newPinNumber: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentPinRegistrationConfirmFragmentArgs {
      bundle.classLoader = PaymentPinRegistrationConfirmFragmentArgs::class.java.classLoader
      val __newPinNumber : String?
      if (bundle.containsKey("newPinNumber")) {
        __newPinNumber = bundle.getString("newPinNumber")
        if (__newPinNumber == null) {
          throw IllegalArgumentException("Argument \"newPinNumber\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"newPinNumber\" is missing and does not have an android:defaultValue")
      }
      return PaymentPinRegistrationConfirmFragmentArgs(__newPinNumber)
    }
  }
}
