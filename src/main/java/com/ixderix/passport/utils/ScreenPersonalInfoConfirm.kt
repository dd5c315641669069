/*
 * A singleton describing the personal info confirmation screen view, using PERSONAL_INFO_CONFIRM
 * as both its screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPersonalInfoConfirm :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_CONFIRM),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_CONFIRM)
    )
