package com.ixderix.passport.utils

/**
 * サービス終了画面
 */
data object ScreenEndOfService : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.END_OF_SERVICE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.END_OF_SERVICE)
)
