/*
 * Reuses the depaco link item id, here under the shopping-site-information content type; equality
 * and hash depend only on url.
 */
package com.ixderix.passport.utils

data class SelectLinkDepacoInShoppingSite(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SHOPPING_SITE_INFORMATION),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_DEPACO),
    url = url
)
