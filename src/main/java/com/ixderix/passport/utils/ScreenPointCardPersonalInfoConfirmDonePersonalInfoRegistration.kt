/*
 * Names the screen shown when personal info registration is done in the point card confirm flow,
 * as a single data object with one constant for screen name and class and no extra parameters.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenPointCardPersonalInfoConfirmDonePersonalInfoRegistration : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.POINTCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.POINTCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION)
)
