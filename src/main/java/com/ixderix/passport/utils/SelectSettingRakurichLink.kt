/*
 * Select-link analytics content that pairs the SETTING_TAB content type with the LINK_RAKURICH
 * item id and url.
 */
package com.ixderix.passport.utils

data class SelectSettingRakurichLink(private val url: String) : FirebaseSelectLinkContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SETTING_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_RAKURICH),
    url
)
