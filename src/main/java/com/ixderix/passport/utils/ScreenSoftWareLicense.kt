/*
 * Describes the software license screen view, with SOFTWARE_LICENSE used as both screen name and
 * screen class.
 */
package com.ixderix.passport.utils

data object ScreenSoftWareLicense : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.SOFTWARE_LICENSE),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.SOFTWARE_LICENSE)
)
