package com.ixderix.passport.utils

/**
 * カードのバーコードをカメラで読み取った時
 */
data object ScanBarcodeDoneCardScan : FirebaseScanBarcode(
    EventParameter.Category(FirebaseAnalyticsUtils.Category.CARD_AUTO_INPUT),
    EventParameter.Detail(FirebaseAnalyticsUtils.Details.DONE_CARD_SCAN)
)
