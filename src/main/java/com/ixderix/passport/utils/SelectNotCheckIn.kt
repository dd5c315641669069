/*
 * Select-content analytics event for the home tab's not-checked-in button, tagged with the store
 * id.
 */
package com.ixderix.passport.utils

data class SelectNotCheckIn(
    private val storeId: String
) : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NOT_CHECKIN),
    listOf(EventParameter.StoreId(storeId))
)
