package com.ixderix.passport.utils

/**
 * クレジットカード契約確認画面
 */
data object ScreenCreditCardCheck : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CREDITCARD_CHECK),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CREDITCARD_CHECK)
)
