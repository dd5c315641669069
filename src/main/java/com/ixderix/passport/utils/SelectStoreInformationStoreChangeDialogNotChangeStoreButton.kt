package com.ixderix.passport.utils

/**
 * Singleton event for the not-change-store dialogue button under STORE_INFORMATION_STORE_CHANGE.
 * As a data object, one shared instance is used for every send.
 */
data object SelectStoreInformationStoreChangeDialogNotChangeStoreButton : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.STORE_INFORMATION_STORE_CHANGE),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_NOT_CHANGE_STORE),
)
