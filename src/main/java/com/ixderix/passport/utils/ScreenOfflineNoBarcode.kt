/*
 * A singleton describing the offline screen view without a barcode, using OFFLINE_NO_BARCODE as
 * both its screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenOfflineNoBarcode :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.OFFLINE_NO_BARCODE),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.OFFLINE_NO_BARCODE)
    )
