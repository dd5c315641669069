package com.ixderix.passport.utils

/**
 * Home tab event with no link; its type and id are fixed.
 */
data object SelectHomeViewMorePickupNews: FirebaseSelectContent(
    type = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    id = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_VIEW_MORE_PICKUP_NEWS)
)
