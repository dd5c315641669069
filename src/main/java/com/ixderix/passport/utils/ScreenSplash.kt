/*
 * Describes the splash screen view; besides the SPLASH name and class, it attaches the given app
 * instance id as its only user property.
 */
package com.ixderix.passport.utils

data class ScreenSplash(
    private val appInstanceId: String,
): FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.SPLASH),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.SPLASH),
    userProperties = listOf<UserProperty>(UserProperty.AppInstanceId(appInstanceId))
)
