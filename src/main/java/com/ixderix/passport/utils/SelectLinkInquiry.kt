/*
 * Link-select event with the setting-tab content type and the inquiry link item id; equality and
 * hash follow url alone.
 */
package com.ixderix.passport.utils

data class SelectLinkInquiry(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SETTING_TAB),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_INQUIRY),
    url = url
)
