/*
 * Describes the change-store dialogue button on the completed check-in screen as a
 * FirebaseSelectContent.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

/**
 * The same storeId feeds both the StoreId event parameter and the RupStoreId user property.
 */
data class SelectDialogueButtonChangeStore(
    private val storeId: String,
) : FirebaseSelectContent(
    EventParameter.ContentType(contentTypeValue = ContentTypeValue.COMPLETED_CHECK_IN),
    EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_CHANGE_STORE),
    listOf(
        EventParameter.StoreId(storeId = storeId)
    ),
    listOf(
        UserProperty.RupStoreId(storeId)
    )
)
