/*
 * Fixed home-tab select event for the card-history button, carrying no extra parameters.
 */
package com.ixderix.passport.utils

data object SelectCardHistory : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_CARD_HISTORY)
)
