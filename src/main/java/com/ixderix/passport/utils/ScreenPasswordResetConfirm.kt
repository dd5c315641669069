/*
 * A singleton describing the password reset confirmation screen view, using PASSWORD_RESET_CONFIRM
 * as both its screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPasswordResetConfirm :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_RESET_CONFIRM),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_RESET_CONFIRM)
    )
