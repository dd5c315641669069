/*
 * A singleton describing the password reset screen view, using PASSWORD_RESET as both its screen
 * name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPasswordReset :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_RESET),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_RESET)
    )
