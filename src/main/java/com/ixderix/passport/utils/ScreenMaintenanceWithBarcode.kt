package com.ixderix.passport.utils

/**メンテナンス画面(バーコードあり)*/
data object ScreenMaintenanceWithBarcode : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.MAINTENANCE_WITH_BARCODE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.MAINTENANCE_WITH_BARCODE)
)
