/*
 * A singleton describing the screen view after a password change completes, using one constant as
 * both its screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPasswordChangeDone :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_CHANGE_DONE_PASSWORD_CHANGE),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PASSWORD_CHANGE_DONE_PASSWORD_CHANGE)
    )
