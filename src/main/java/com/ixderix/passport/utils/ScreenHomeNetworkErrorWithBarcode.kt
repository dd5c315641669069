package com.ixderix.passport.utils

/**
 * ネットワークエラー表示（DMバーコード表示中）
 */
data object ScreenHomeNetworkErrorWithBarcode : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.HOME_NETWORK_ERROR_WITH_BARCODE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.HOME_NETWORK_ERROR_WITH_BARCODE)
)
