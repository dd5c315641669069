/*
 * Declares one shared screen-view descriptor whose screen name and class both come from
 * INSTANT_CREDITCARD_ISSUANCE_TERMS_OF_SERVICE, with no extra parameters.
 */
package com.ixderix.passport.utils

data object ScreenInstantCreditCardIssuanceTermsOfService : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_ISSUANCE_TERMS_OF_SERVICE),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_ISSUANCE_TERMS_OF_SERVICE),
)
