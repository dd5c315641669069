/*
 * Describes the passcode dialogue's back button on the rup service detail screen, built the same
 * way as the not-use event but with its own item id.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

/**
 * Event parameters are ordered store id, then rups id.
 */
data class SelectDialogueButtonPasscodeBack(
    private val storeId: String,
    private val rupsId: String,
) :
    FirebaseSelectContent(
        EventParameter.ContentType(contentTypeValue = ContentTypeValue.RUP_SERVICE_DETAIL),
        EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_PASSCODE_BACK),
        listOf(
            EventParameter.StoreId(storeId = storeId),
            EventParameter.RupsId(rupsId = rupsId)
        )
    )
