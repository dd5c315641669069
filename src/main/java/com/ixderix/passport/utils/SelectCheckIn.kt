/*
 * Home-tab check-in button select event that adds the given store id as its only extra parameter.
 */
package com.ixderix.passport.utils

data class SelectCheckIn(
    private val storeId: String
) : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_CHECKIN),
    listOf(EventParameter.StoreId(storeId))
)
