/*
 * Holds two nullable navigation arguments and converts them to and from a Bundle under the keys
 * "cardNumber" and "authCode". Both keys must be present when reading, though their values may be
 * null.
 */
package com.ixderix.passport.screen.pointcard.alipay

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlipayCardInputFragmentArgs(
    val cardNumber: String?, val authCode: String?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString keeps the key even for a null value, so fromBundle accepts any bundle built by
        // toBundle.
        result.putString("cardNumber", this.cardNumber)
        result.putString("authCode", this.authCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlipayCardInputFragmentArgs {
            // Sets the class loader on the bundle before any values are read.
            bundle.setClassLoader(AlipayCardInputFragmentArgs::class.java.classLoader)

            val __cardNumber : String?
            if (bundle.containsKey("cardNumber")) {
                __cardNumber = bundle.getString("cardNumber")
            } else {
                // A missing key throws, unlike a key stored with a null value.
                throw IllegalArgumentException("Required argument \"cardNumber\" is missing and does not have an android:defaultValue")
            }

            val __authCode : String?
            if (bundle.containsKey("authCode")) {
                __authCode = bundle.getString("authCode")
            } else {
                throw IllegalArgumentException("Required argument \"authCode\" is missing and does not have an android:defaultValue")
            }
            return AlipayCardInputFragmentArgs(__cardNumber, __authCode)
        }
    }
}
