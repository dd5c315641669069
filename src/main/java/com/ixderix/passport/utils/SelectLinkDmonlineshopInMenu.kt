/*
 * Uses the dmonlineshop link item id under the store-information store-change content type;
 * data-class equality and hash depend only on url.
 */
package com.ixderix.passport.utils

data class SelectLinkDmonlineshopInMenu(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.STORE_INFORMATION_STORE_CHANGE),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_DMONLINESHOP),
    url = url
)
