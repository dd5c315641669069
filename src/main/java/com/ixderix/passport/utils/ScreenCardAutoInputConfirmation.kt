/*
 * Names the card auto-input confirmation screen for FirebaseScreenView, using the same constant
 * for screen name and screen class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

/**
 * A data object has a single shared instance and no parameters beyond name and class.
 */
data object ScreenCardAutoInputConfirmation : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CARD_AUTO_INPUT_CONFIRMATION),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CARD_AUTO_INPUT_CONFIRMATION)
)
