/*
 * Builds the navigation action from the notice detail screen to its web view screen, packing the
 * URL and fromPopup flag into a Bundle under "url" and "fromPopup".
 */
package com.ixderix.passport.screen.systeminfo

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
class NoticeDetailFragmentDirections private constructor() {
    private data class ActionNoticeDetailFragmentToNoticeDetailWebViewFragment(
        val url: String,
        val fromPopup: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_noticeDetailFragment_to_noticeDetailWebViewFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments.
                val result = Bundle()
                result.putString("url", this.url)
                result.putBoolean("fromPopup", this.fromPopup)
                return result
            }
    }

    companion object {
        @CheckResult
        fun actionToNoticeDetailWebView(url: String, fromPopup: Boolean): NavDirections =
            ActionNoticeDetailFragmentToNoticeDetailWebViewFragment(url, fromPopup)
    }
}
