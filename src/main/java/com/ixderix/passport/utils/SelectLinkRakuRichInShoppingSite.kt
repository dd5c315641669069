/*
 * Select-link analytics content that pairs the SHOPPING_SITE_INFORMATION content type with the
 * LINK_RAKURICH item id and url.
 */
package com.ixderix.passport.utils

data class SelectLinkRakuRichInShoppingSite(private val url: String) : FirebaseSelectLinkContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SHOPPING_SITE_INFORMATION),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_RAKURICH),
    url
)
