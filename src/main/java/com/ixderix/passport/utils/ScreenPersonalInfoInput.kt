/*
 * A singleton describing the personal info input screen view, using PERSONAL_INFO_INPUT as both
 * its screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPersonalInfoInput :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_INPUT),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_INPUT)
    )
