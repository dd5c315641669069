/*
 * Data object for the notification store registration screen, sending one ScreenParamValue as both
 * screen name and class, without parameters.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenRegisterNotificationStore : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.REGISTER_NOTIFICATION_STORE),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.REGISTER_NOTIFICATION_STORE),
)
