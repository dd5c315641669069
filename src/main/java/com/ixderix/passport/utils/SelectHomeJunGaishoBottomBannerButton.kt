/*
 * Link-select event with the home-tab content type and the bottom connaissligne link item id;
 * equality and hash follow url alone.
 */
package com.ixderix.passport.utils

data class SelectHomeJunGaishoBottomBannerButton(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_CONNAISSLIGNE_BOTTOM),
    url = url
)
