/*
 * Builds the navigation action from the news detail screen to its web view screen. It packs the
 * url and popup flag into a Bundle under the "url" and "fromPopup" keys, which
 * NewsDetailWebViewFragmentArgs.fromBundle reads back.
 */
package com.ixderix.passport.screen.main.news

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class NewsDetailFragmentDirections private constructor() {
    private data class ActionNewsDetailFragmentToNewsDetailWebViewFragment(
        val url: String,
        val fromPopup: Boolean
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_newsDetailFragment_to_newsDetailWebViewFragment

        @Suppress("CanBeVal")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing one returned Bundle does not
                // affect later reads.
                val result = Bundle()
                result.putString("url", this.url)
                result.putBoolean("fromPopup", this.fromPopup)
                return result
            }
    }

    companion object {
        fun actionToNewsDetailWebViewFragment(url: String, fromPopup: Boolean): NavDirections =
            ActionNewsDetailFragmentToNewsDetailWebViewFragment(url, fromPopup)
    }
}
