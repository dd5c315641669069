/*
 * Singleton select-content event that pairs the home-tab content type with the view-more
 * pickup-news button item id.
 */
package com.ixderix.passport.utils

data object SelectHomeViewMorePickupNews: FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_VIEW_MORE_PICKUP_NEWS)
)
