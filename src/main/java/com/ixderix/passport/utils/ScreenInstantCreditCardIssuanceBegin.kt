/*
 * Declares one shared screen-view descriptor whose name and class both come from
 * INSTANT_CREDITCARD_ISSUANCE_BEGIN, with no extra parameters.
 */
package com.ixderix.passport.utils

data object ScreenInstantCreditCardIssuanceBegin : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_ISSUANCE_BEGIN),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_ISSUANCE_BEGIN),
)
