/*
 * Store-name button select event whose content type comes from the caller; the same storeId is
 * sent both as an event parameter and as the RupStoreId user property.
 */
package com.ixderix.passport.utils

data class SelectButtonStoreName(
    private val storeId: String,
    private val contentTypeValue: FirebaseAnalyticsUtils.ContentTypeValue
) : FirebaseSelectContent(
    EventParameter.ContentType(contentTypeValue),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_STORENAME),
    listOf(EventParameter.StoreId(storeId)),
    listOf(UserProperty.RupStoreId(storeId))
)
