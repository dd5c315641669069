package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * アプリ決済（ポイント使用選択）画面
 */
data object ScreenAppPaymentPointUse : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_POINT_USE),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_POINT_USE),
)
