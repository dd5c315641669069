package com.ixderix.passport.utils

/**
 * ネットワーク異常表示（DMバーコード未表示）
 */
data object ScreenHomeNetworkErrorNoBarcode : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.HOME_NETWORK_ERROR_NO_BARCODE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.HOME_NETWORK_ERROR_NO_BARCODE)
)
