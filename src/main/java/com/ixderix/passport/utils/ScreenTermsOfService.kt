/*
 * Describes the terms of service screen view, with TERMS_OF_SERVICE used as both screen name and
 * class.
 */
package com.ixderix.passport.utils

data object ScreenTermsOfService : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.TERMS_OF_SERVICE),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.TERMS_OF_SERVICE)
)
