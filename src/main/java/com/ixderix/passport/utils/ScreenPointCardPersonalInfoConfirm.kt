/*
 * Reports the point card personal info confirm screen as one data object; no parameters argument
 * is given, so FirebaseScreenView's default for it applies.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenPointCardPersonalInfoConfirm : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.POINTCARD_PERSONAL_INFO_CONFIRM),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.POINTCARD_PERSONAL_INFO_CONFIRM)
)
