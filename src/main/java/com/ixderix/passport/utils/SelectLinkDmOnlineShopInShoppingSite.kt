/*
 * Reuses the dmonlineshop link item id under the shopping-site-information content type, so it
 * differs from the setting-tab variant; equality follows url.
 */
package com.ixderix.passport.utils

data class SelectLinkDmOnlineShopInShoppingSite(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SHOPPING_SITE_INFORMATION),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_DMONLINESHOP),
    url = url
)
