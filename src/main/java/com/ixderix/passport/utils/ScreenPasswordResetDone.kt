/*
 * A singleton describing the screen view after a password reset completes, using one constant as
 * both its screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPasswordResetDone :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_RESET_DONE_PASSWORD_RESET),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_RESET_DONE_PASSWORD_RESET)
    )
