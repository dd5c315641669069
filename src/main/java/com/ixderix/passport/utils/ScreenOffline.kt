/*
 * A singleton describing the offline screen view, with the OFFLINE value used as both screen name
 * and screen class.
 */
package com.ixderix.passport.utils

data object ScreenOffline :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.OFFLINE),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.OFFLINE)
    )
