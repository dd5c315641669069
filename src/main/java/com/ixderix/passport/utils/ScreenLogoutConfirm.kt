/*
 * Declares one shared screen-view descriptor whose name and class both use the LOGOUT_CONFIRM
 * value.
 */
package com.ixderix.passport.utils

data object ScreenLogoutConfirm : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.LOGOUT_CONFIRM),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.LOGOUT_CONFIRM),
)
