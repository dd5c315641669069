/*
 * Same shape as the RUP change-store event, but under content type STORE_INFORMATION_STORE_CHANGE.
 * The chosen storeId goes out both as an event parameter and as the RupStoreId user property.
 */
package com.ixderix.passport.utils

data class SelectStoreInformationStoreChangeDialogChangeStoreButton(
    private val storeId: String,
) : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.STORE_INFORMATION_STORE_CHANGE),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_CHANGE_STORE),
    listOf(EventParameter.StoreId(storeId)),
    userProperties = listOf(UserProperty.RupStoreId(storeId)),
)
