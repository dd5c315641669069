/*
 * Holds the arguments of the news web view screen and rebuilds them from a Bundle. The url must be
 * present and non-null, or an IllegalArgumentException is thrown; fromPopup defaults to false.
 */
package com.ixderix.passport.screen.main.news

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewsDetailWebViewFragmentArgs(
    val url: String,
    val fromPopup: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsDetailWebViewFragmentArgs {
            // The class loader is set before any value is read, so the Bundle unparcels with this
            // class's loader.
            bundle.classLoader = NewsDetailWebViewFragmentArgs::class.java.classLoader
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
                // An absent key gives false, which matches the constructor's default.
                __fromPopup = false
            }
            return NewsDetailWebViewFragmentArgs(__url, __fromPopup)
        }
    }
}
