package com.ixderix.passport.utils

/**
 * Describes the DIALOGUE_BUTTON_NOT_CHANGE_STORE selection under NEWS_STORE_CHANGE as one shared
 * instance, with no store id attached.
 */
data object SelectNewsStoreChangeDialogNotChangeStoreButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.NEWS_STORE_CHANGE),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_NOT_CHANGE_STORE)
) {
}
