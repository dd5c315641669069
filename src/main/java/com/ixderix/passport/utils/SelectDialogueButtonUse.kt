/*
 * Describes the use dialogue button on the rup service detail screen, carrying store id, rups id
 * and rups used number; its parameters match the passcode submit event and only the item id
 * differs.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

data class SelectDialogueButtonUse(
    private val storeId: String,
    private val rupsId: String,
    private val rupsUsedNumber: String
) :
    FirebaseSelectContent(
        EventParameter.ContentType(contentTypeValue = ContentTypeValue.RUP_SERVICE_DETAIL),
        EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_USE),
        listOf(
            EventParameter.StoreId(storeId = storeId),
            EventParameter.RupsId(rupsId = rupsId),
            EventParameter.RupsUsedNumber(rupsUsedNumber = rupsUsedNumber)
        )
    )
