package com.ixderix.passport.utils

/**ネットワークエラー画面(バーコードあり)*/
data object ScreenNetworkErrorWithBarcode : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NETWORK_ERROR_WITH_BARCODE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NETWORK_ERROR_WITH_BARCODE)
)
