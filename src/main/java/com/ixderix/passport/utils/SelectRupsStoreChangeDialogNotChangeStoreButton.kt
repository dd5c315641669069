/*
 * Singleton event for the not-change-store button of the RUP_STORE_CHANGE dialogue. It carries no
 * parameters and no user properties.
 */
package com.ixderix.passport.utils

data object SelectRupsStoreChangeDialogNotChangeStoreButton : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.RUP_STORE_CHANGE),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_NOT_CHANGE_STORE),
)
