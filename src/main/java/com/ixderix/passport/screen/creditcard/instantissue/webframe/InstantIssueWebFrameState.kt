/*
 * Immutable screen state for the instant-issue web frame: its starting URL, a loading flag and
 * three error-dialog flags.
 */
package com.ixderix.passport.screen.creditcard.instantissue.webframe

data class InstantIssueWebFrameState(
    val firstUrl: String,
    val isLoading: Boolean,
    val showOfflineErrorDialog: Boolean,
    val showInstantIssueErrorDialog: Boolean,
    val showGetAppStatusRetryDialog: Boolean
) {
    companion object {
        /**
         * Empty URL and all flags off; the view model sets the URL afterwards.
         */
        fun initial(): InstantIssueWebFrameState = InstantIssueWebFrameState(
            firstUrl = "",
            isLoading = false,
            showOfflineErrorDialog = false,
            showInstantIssueErrorDialog = false,
            showGetAppStatusRetryDialog = false
        )
    }
}
