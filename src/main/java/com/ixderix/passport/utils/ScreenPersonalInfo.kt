/*
 * A singleton describing the personal info screen view, using PERSONAL_INFO as both its screen
 * name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPersonalInfo :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO)
    )
