/*
 * Describes the DIALOGUE_BUTTON_CHANGE_STORE selection under NEWS_STORE_CHANGE, passing storeId
 * twice: once wrapped as a StoreId event parameter and once as a RupStoreId user property, so both
 * always carry the same value.
 */
package com.ixderix.passport.utils

data class SelectNewsStoreChangeDialogChangeStoreButton(private val storeId: String) :
    FirebaseSelectContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.NEWS_STORE_CHANGE),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_CHANGE_STORE),
        listOf(EventParameter.StoreId(storeId)),
        listOf(UserProperty.RupStoreId(storeId))
    )
