package com.ixderix.passport.utils

/**
 * Uses FirebaseSelectLinkContent, which takes a url instead of a params list.
 */
data class SelectSettingDepacoLink(
    private val url: String,
) : FirebaseSelectLinkContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SETTING_TAB),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_DEPACO),
    url = url,
)
