/*
 * Holds which error dialog the Vpass page should show. Each flag is independent, and the page
 * shows only the first true one in its checking order.
 */
package com.ixderix.passport.screen.creditcard.instantissue.vpass

data class InstantIssueVpassState(
    // 認証トークンの取得に失敗
    val showGetCyvotecTokenErrorDialog: Boolean,
    // カード番号違い
    val showVpassLinkErrorDialog: Boolean,
    // 通信エラー
    val showVpassNetworkErrorDialog: Boolean,
    // その他のエラー
    val showOtherErrorDialog: Boolean
) {
    companion object {
        /**
         * Starting state with every flag false, so no dialog is shown.
         */
        fun initial() = InstantIssueVpassState(
            showGetCyvotecTokenErrorDialog = false,
            showVpassLinkErrorDialog = false,
            showVpassNetworkErrorDialog = false,
            showOtherErrorDialog = false
        )
    }
}
