/*
 * A singleton describing the personal info registration method screen view, using one constant as
 * both its screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPersonalInfoRegistrationMethod :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_REGISTRATION_METHOD),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_REGISTRATION_METHOD)
    )
