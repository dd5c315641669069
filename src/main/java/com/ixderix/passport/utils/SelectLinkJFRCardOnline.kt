/*
 * Describes a link selection with the CREDITCARD_DETAIL content type and LINK_JFRCARD_ONLINE item
 * id, handing the given url to FirebaseSelectLinkContent.
 */
package com.ixderix.passport.utils

data class SelectLinkJFRCardOnline(private val url: String) : FirebaseSelectLinkContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.CREDITCARD_DETAIL),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_JFRCARD_ONLINE),
    url
)
