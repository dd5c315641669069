package com.ixderix.passport.utils

/**
 * アプリ強制アップデート
 */
data object ScreenForceUpdate : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.FORCE_UPDATE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.FORCE_UPDATE)
)
