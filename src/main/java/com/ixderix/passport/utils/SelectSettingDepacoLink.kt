/*
 * Builds the setting-tab LINK_DEPACO event. It passes the given url to FirebaseSelectLinkContent
 * together with the fixed content type and item id.
 */
package com.ixderix.passport.utils

data class SelectSettingDepacoLink(
    private val url: String,
) : FirebaseSelectLinkContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SETTING_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_DEPACO),
    url = url,
)
