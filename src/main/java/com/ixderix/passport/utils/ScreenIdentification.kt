package com.ixderix.passport.utils

/**
 * 会員証明書情報入力画面
 */
data object ScreenIdentification : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.IDENTIFICATION),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.IDENTIFICATION)
)
