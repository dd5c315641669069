package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * アプリ決済画面
 */
data object ScreenAppPayment : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT),
)
