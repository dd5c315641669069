/*
 * Holds the terms screen's state as one immutable value: the terms URL, the checkbox and the
 * retry-dialog flag.
 */
package com.ixderix.passport.screen.creditcard.instantissue.terms

// 画面の状態を保持する data class
data class InstantIssueTermsState(
    val termsUrl: String,
    val isChecked: Boolean,
    val isShowRetryDialog: Boolean
) {
    companion object {
        /**
         * Starting state before the URL is loaded: no URL, box unchecked, no dialog.
         */
        fun empty() = InstantIssueTermsState(
            termsUrl = "",
            isChecked = false,
            isShowRetryDialog = false
        )
    }
}
