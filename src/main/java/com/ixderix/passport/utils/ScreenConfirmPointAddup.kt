/*
 * Names the point add-up confirmation screen for FirebaseScreenView, using one constant as both
 * screen name and screen class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

data object ScreenConfirmPointAddup : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CONFIRM_POINT_ADDUP),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CONFIRM_POINT_ADDUP)
)
