/*
 * Holds the one required navigation argument, navTitle: toBundle stores it under the "navTitle"
 * key, and fromBundle reads it back from that same key, failing when the key is absent or its
 * value is null.
 */
package com.ixderix.passport.screen.firstattribute.noticeshop

import android.os.Bundle

import androidx.navigation.NavArgs

data class NoticeShopSelectFragmentArgs(
    val navTitle: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("navTitle", this.navTitle)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NoticeShopSelectFragmentArgs {
            bundle.classLoader = NoticeShopSelectFragmentArgs::class.java.classLoader
            val __navTitle: String
            // Because navTitle is non-null and has no default, fromBundle throws
            // IllegalArgumentException in both failure cases instead of returning a partial
            // object.
            if (bundle.containsKey("navTitle")) {
                __navTitle = bundle.getString("navTitle")
                    ?: throw IllegalArgumentException("Argument \"navTitle\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"navTitle\" is missing and does not have an android:defaultValue")
            }
            return NoticeShopSelectFragmentArgs(__navTitle)
        }
    }
}
