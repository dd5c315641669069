/*
 * A singleton describing the password change screen view, using PASSWORD_CHANGE as both its screen
 * name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPasswordChange :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_CHANGE),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_CHANGE)
    )
