/*
 * Declares one shared screen-view descriptor whose name and class both use the LOGIN value.
 */
package com.ixderix.passport.utils

data object ScreenLogin : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.LOGIN),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.LOGIN),
)
