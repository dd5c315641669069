/*
 * Single data object that reports the point card detail screen, using one ScreenParamValue for
 * both screen name and class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenPointCardDetail : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.POINTCARD_DETAIL),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.POINTCARD_DETAIL)
)
