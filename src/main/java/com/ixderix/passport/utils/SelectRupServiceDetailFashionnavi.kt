/*
 * Builds the select-content event for content type RUP_SERVICE_DETAIL_FASHIONNAVI and item
 * LINK_RESERVATION. It carries storeId and rupsId as event parameters and passes no user
 * properties.
 */
package com.ixderix.passport.utils

data class SelectRupServiceDetailFashionnavi(
    private val storeId: String,
    private val rupsId: String,
) : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.RUP_SERVICE_DETAIL_FASHIONNAVI),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_RESERVATION),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.RupsId(rupsId),
    )
)
