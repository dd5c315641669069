/*
 * Names the screen shown after personal-info registration finishes from card confirmation, passing
 * one constant as both screen name and screen class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

/**
 * Passes no extra parameters and no user properties.
 */
data object ScreenCardPersonalInfoConfirmDonePersonalInfoRegistration : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION)
)
