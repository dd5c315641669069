/*
 * Shares the connaissligne link item id with the setting-tab variant but uses the point-detail
 * content type; equality follows url alone.
 */
package com.ixderix.passport.utils

data class SelectLinkConnaissligneInPointDetail(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.POINT_DETAIL),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_CONNAISSLIGNE),
    url = url
)
