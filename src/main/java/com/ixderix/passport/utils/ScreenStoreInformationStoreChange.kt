/*
 * Describes the store-change screen reached from store information, with one constant used as both
 * screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenStoreInformationStoreChange: FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION_STORE_CHANGE),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION_STORE_CHANGE)
)
