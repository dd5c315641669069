/*
 * Declares one shared screen-view descriptor whose name and class both come from
 * INSTANT_CREDITCARD_ISSUANCE_FAILURE, with no extra parameters.
 */
package com.ixderix.passport.utils

data object ScreenInstantCreditCardIssuanceFailure : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_ISSUANCE_FAILURE),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_ISSUANCE_FAILURE),
)
