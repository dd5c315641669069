/*
 * Single data object reporting the account registration screen, with one ScreenParamValue as both
 * screen name and class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenRegistAccount : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.REGIST_ACCOUNT),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.REGIST_ACCOUNT),
)
