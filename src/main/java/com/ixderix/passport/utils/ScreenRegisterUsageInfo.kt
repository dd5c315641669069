/*
 * Reports the usage info registration screen together with the display type it was shown in, sent
 * as a single EventParameter.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * displayType is public, unlike the private fields of ScreenPointDetail, and reaches
 * EventParameter.DisplayType unchanged.
 */
data class ScreenRegisterUsageInfo(
    val displayType: FirebaseAnalyticsUtils.DisplayType, // 表示タイプ
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.REGISTER_USAGE_INFO),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.REGISTER_USAGE_INFO),
    parameters = listOf(EventParameter.DisplayType(displayType)),
)
