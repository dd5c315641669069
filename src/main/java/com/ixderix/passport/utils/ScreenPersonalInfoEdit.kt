/*
 * A singleton describing the personal info edit screen view, using PERSONAL_INFO_EDIT as both its
 * screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenPersonalInfoEdit :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_EDIT),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_EDIT)
    )
