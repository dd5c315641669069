/*
 * Link-select event with the setting-tab content type and the dmonlineshop link item id; equality
 * follows url alone.
 */
package com.ixderix.passport.utils

data class SelectLinkDmOnlineShop(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SETTING_TAB),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_DMONLINESHOP),
    url = url
)
