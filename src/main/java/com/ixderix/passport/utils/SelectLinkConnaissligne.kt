/*
 * Link-select event with the setting-tab content type and the connaissligne link item id;
 * data-class equality and hash come from url only.
 */
package com.ixderix.passport.utils

data class SelectLinkConnaissligne(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SETTING_TAB),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_CONNAISSLIGNE),
    url = url
)
