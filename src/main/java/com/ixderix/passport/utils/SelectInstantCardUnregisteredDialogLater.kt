/*
 * Singleton select-content event that pairs the unregistered instant-credit-card content type with
 * the not-register-now dialogue button item id.
 */
package com.ixderix.passport.utils

data object SelectInstantCardUnregisteredDialogLater: FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.INSTANT_CREDITCARD_UNREGISTERED),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_NOT_REGISTER_NOW)
)
