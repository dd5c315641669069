package com.ixderix.passport.utils

/**ネットワークエラー画面(バーコードなし)*/
data object ScreenNetworkErrorNoBarcode : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NETWORK_ERROR_NO_BARCODE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NETWORK_ERROR_NO_BARCODE)
)
