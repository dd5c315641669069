package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * アプリ決済 支払い完了画面
 */
data object ScreenAppPaymentDone : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_DONE),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_DONE),
)
