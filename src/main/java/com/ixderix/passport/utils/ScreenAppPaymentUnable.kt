package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 支払い設定未完了画面
 */
data object ScreenAppPaymentUnable : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_UNABLE),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_UNABLE),
)
