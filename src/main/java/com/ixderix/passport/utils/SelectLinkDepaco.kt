/*
 * Link-select event with the store-information store-change content type and the depaco link item
 * id; equality and hash follow url only.
 */
package com.ixderix.passport.utils

data class SelectLinkDepaco(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.STORE_INFORMATION_STORE_CHANGE),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_DEPACO),
    url = url
)
