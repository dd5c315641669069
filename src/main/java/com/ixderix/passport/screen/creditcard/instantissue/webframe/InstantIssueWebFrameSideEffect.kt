/*
 * Events the page handles; AgreeAndNext passes its parameter to onClickNext.
 */
package com.ixderix.passport.screen.creditcard.instantissue.webframe

internal sealed interface InstantIssueWebFrameSideEffect {
    class AgreeAndNext(
        val parameter: String
    ) : InstantIssueWebFrameSideEffect
}
