/*
 * Names the card personal-info confirmation screen for FirebaseScreenView, using one constant as
 * screen name and screen class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

data object ScreenCardPersonalInfoConfirm : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CARD_PERSONAL_INFO_CONFIRM),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CARD_PERSONAL_INFO_CONFIRM)
)
