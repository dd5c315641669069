/*
 * Fixed select-content event pairing the home-tab content type with the add-card button item id.
 */
package com.ixderix.passport.utils

data object SelectAddCard : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_ADD_CARD)
)
