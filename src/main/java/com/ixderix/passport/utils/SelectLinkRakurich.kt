/*
 * Select-link analytics content that pairs the STORE_INFORMATION_STORE_CHANGE content type with
 * the LINK_RAKURICH item id and url.
 */
package com.ixderix.passport.utils

data class SelectLinkRakurich(private val url: String) : FirebaseSelectLinkContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.STORE_INFORMATION_STORE_CHANGE),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_RAKURICH),
    url
)
