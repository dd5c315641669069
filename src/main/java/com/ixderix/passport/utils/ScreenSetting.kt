/*
 * Defines a parameterless screen view whose name and class both use SETTING_TAB.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

/**
 * One shared instance with no event parameters.
 */
data object ScreenSetting : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.SETTING_TAB),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.SETTING_TAB)
)
