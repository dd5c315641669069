/*
 * Carries one-shot events to the page; VpassLinked holds the next URL.
 */
package com.ixderix.passport.screen.creditcard.instantissue.vpass

sealed interface InstantIssueVpassSideEffect {
    /** 次の画面へ遷移 */
    class VpassLinked(val url: String) : InstantIssueVpassSideEffect
}
