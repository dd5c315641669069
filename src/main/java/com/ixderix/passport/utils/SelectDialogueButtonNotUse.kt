/*
 * Describes the not-use dialogue button on the rup service detail screen, attaching the store id
 * and rups id as event parameters.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

/**
 * Both ids are strings passed through unchanged, and no user properties are set.
 */
data class SelectDialogueButtonNotUse(
    private val storeId: String,
    private val rupsId: String,
) :
    FirebaseSelectContent(
        EventParameter.ContentType(contentTypeValue = ContentTypeValue.RUP_SERVICE_DETAIL),
        EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_NOT_USE),
        listOf(
            EventParameter.StoreId(storeId = storeId),
            EventParameter.RupsId(rupsId = rupsId)
        )
    )
