package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ApplyType
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 電話番号認証（SMS認証）画面
 */
data class ScreenAuthenticationSMSCode(
    private val applyType: ApplyType
) : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.AUTHENTICATION_CODE),
    EventParameter.ScreenClass(ScreenParamValue.AUTHENTICATION_CODE),
    listOf(EventParameter.ApplyType(applyType.name))
)
