package com.ixderix.passport.utils

/**
 * クレジットカード契約画面
 */
data object ScreenCreditCardInfoInput : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CREDITCARD_INFO_INPUT),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CREDITCARD_INFO_INPUT)
)
