/*
 * Describes the screen shown when Vpass linking fails, using VPASS_LINK_FAILURE as both name and
 * class.
 */
package com.ixderix.passport.utils

data object ScreenVpassLinkFailure : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.VPASS_LINK_FAILURE),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.VPASS_LINK_FAILURE)
)
