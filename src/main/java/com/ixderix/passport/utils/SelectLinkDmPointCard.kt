/*
 * Link-select event with the setting-tab content type and the dmpointcard link item id; equality
 * follows url alone.
 */
package com.ixderix.passport.utils

data class SelectLinkDmPointCard(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SETTING_TAB),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_DMPOINTCARD),
    url = url
)
