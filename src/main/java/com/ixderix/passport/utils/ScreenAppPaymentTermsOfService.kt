package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 支払い設定（利用規約確認）画面
 */
data object ScreenAppPaymentTermsOfService : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_TERMS_OF_SERVICE),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_TERMS_OF_SERVICE),
)
