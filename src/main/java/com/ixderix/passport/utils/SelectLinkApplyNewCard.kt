package com.ixderix.passport.utils

/**
 * The apply-for-a-new-card link on the point detail; equality, hash and text come from url alone.
 */
data class SelectLinkApplyNewCard(private val url: String): FirebaseSelectLinkContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.POINT_DETAIL),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.LINK_APPLY_NEW_CARD),
    url = url
)
