/*
 * Describes the store information screen view, which carries the given store id as an extra event
 * parameter alongside its name and class.
 */
package com.ixderix.passport.utils

data class ScreenStoreInformation(
    private val storeId: String
): FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION),
    parameters = listOf<EventParameter>(EventParameter.StoreId(storeId))
)
