/*
 * Names the card auto-input screen for FirebaseScreenView, using one constant as both screen name
 * and screen class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

data object ScreenCardAutoInput : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CARD_AUTO_INPUT),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CARD_AUTO_INPUT)
)
