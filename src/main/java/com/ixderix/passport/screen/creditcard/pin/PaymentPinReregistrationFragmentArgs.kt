/*
 * Carries the optional temporary passcode into the re-registration screen and rebuilds it from a
 * Bundle. The key is required but its value may be null, so callers must always put tempPasscode,
 * even when it is null.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentPinReregistrationFragmentArgs(
    val tempPasscode: String?,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentPinReregistrationFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = PaymentPinReregistrationFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("tempPasscode")) {
        throw IllegalArgumentException("Required argument \"tempPasscode\" is missing and does not have an android:defaultValue")
      }
      // Both branches end with the same value a single getString call would give.
      val tempPasscode : String?
      if (bundle.getString("tempPasscode") == null) {
        tempPasscode = null;
      } else {
        tempPasscode=bundle.getString("tempPasscode")
      }
      return PaymentPinReregistrationFragmentArgs(
          tempPasscode
      )
    }
  }
}
