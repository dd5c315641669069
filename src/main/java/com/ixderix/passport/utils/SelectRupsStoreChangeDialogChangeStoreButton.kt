/*
 * Builds the event for the change-store button in the RUP_STORE_CHANGE dialogue. The given storeId
 * is sent both as an event parameter and as the RupStoreId user property.
 */
package com.ixderix.passport.utils

data class SelectRupsStoreChangeDialogChangeStoreButton(
    private val storeId: String,
) : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.RUP_STORE_CHANGE),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_CHANGE_STORE),
    listOf(EventParameter.StoreId(storeId)),
    userProperties = listOf(UserProperty.RupStoreId(storeId)),
)
