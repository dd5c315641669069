/*
 * Singleton select-content event that pairs the unregistered instant-credit-card content type with
 * the register dialogue button item id.
 */
package com.ixderix.passport.utils

data object SelectInstantCardUnregisteredDialogResister: FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.INSTANT_CREDITCARD_UNREGISTERED),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_REGISTER)
)
