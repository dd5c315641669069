/*
 * A singleton describing the offline screen view with a barcode, using OFFLINE_WITH_BARCODE as
 * both its screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenOfflineWithBarcode :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.OFFLINE_WITH_BARCODE),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.OFFLINE_WITH_BARCODE)
    )
