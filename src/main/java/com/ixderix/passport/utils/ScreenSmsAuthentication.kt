/*
 * Describes the SMS authentication screen view, with SMS_AUTHENTICATION used as both screen name
 * and screen class.
 */
package com.ixderix.passport.utils

data object ScreenSmsAuthentication : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.SMS_AUTHENTICATION),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.SMS_AUTHENTICATION)
)
