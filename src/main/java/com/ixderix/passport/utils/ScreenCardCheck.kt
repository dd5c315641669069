/*
 * Names the card check screen for FirebaseScreenView, using one constant as both its screen name
 * and screen class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

data object ScreenCardCheck : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CARD_CHECK),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CARD_CHECK)
)
