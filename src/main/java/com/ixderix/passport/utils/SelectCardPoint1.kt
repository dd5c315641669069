/*
 * Fixed home-tab select event for the first card-point button, carrying no extra parameters.
 */
package com.ixderix.passport.utils

data object SelectCardPoint1 : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_CARD_POINT_1)
)
