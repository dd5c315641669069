/*
 * Declares one shared screen-view descriptor whose screen name and class both use
 * INSTANT_CREDITCARD_UNREGISTERED, with no extra parameters.
 */
package com.ixderix.passport.utils

data object ScreenInstantCardUnregisteredDialog : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_UNREGISTERED),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_UNREGISTERED),
)
