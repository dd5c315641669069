package com.ixderix.passport.utils

/**メンテナンス画面*/
data object ScreenMaintenance : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.MAINTENANCE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.MAINTENANCE)
)
