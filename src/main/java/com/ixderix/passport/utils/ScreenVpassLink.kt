/*
 * Describes the Vpass link screen view, using VPASS_LINK as both screen name and class.
 */
package com.ixderix.passport.utils

data object ScreenVpassLink : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.VPASS_LINK),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.VPASS_LINK)
)
