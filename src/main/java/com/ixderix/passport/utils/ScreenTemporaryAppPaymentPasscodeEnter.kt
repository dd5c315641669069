/*
 * Describes the screen for entering a temporary app payment passcode, with one constant used as
 * both screen name and class.
 */
package com.ixderix.passport.utils

data object ScreenTemporaryAppPaymentPasscodeEnter : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.TEMPORARY_APP_PAYMENT_PASSCODE_ENTER),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.TEMPORARY_APP_PAYMENT_PASSCODE_ENTER)
)
