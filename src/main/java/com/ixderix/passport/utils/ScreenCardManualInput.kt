/*
 * Names the manual card input screen for FirebaseScreenView, using one constant as both screen
 * name and screen class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

data object ScreenCardManualInput : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CARD_MANUAL_INPUT),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CARD_MANUAL_INPUT)
)
