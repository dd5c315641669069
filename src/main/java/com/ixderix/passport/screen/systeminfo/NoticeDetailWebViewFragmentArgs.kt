/*
 * Builds the notice screen's navigation arguments from a Bundle, where url is required and
 * non-null and fromPopup is optional. fromBundle checks each key and throws
 * IllegalArgumentException when url is missing or null.
 */
package com.ixderix.passport.screen.systeminfo

import android.os.Bundle
import androidx.navigation.NavArgs

data class NoticeDetailWebViewFragmentArgs(
  val url: String,
  val fromPopup: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NoticeDetailWebViewFragmentArgs {
      // Set so the bundle resolves classes through this app's class loader when it is read.
      bundle.setClassLoader(NoticeDetailWebViewFragmentArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __fromPopup : Boolean
      if (bundle.containsKey("fromPopup")) {
        __fromPopup = bundle.getBoolean("fromPopup")
      } else {
        // An absent fromPopup key is treated as a normal launch rather than a popup launch.
        __fromPopup = false
      }
      return NoticeDetailWebViewFragmentArgs(__url, __fromPopup)
    }
  }
}
