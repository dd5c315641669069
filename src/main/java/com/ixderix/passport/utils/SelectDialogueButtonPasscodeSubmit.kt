/*
 * Describes submitting the passcode dialogue on the rup service detail screen, sending store id,
 * rups id and the rups used number as three event parameters.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

/**
 * rupsUsedNumber is kept as a String, so callers format any count before constructing the event.
 */
data class SelectDialogueButtonPasscodeSubmit(
    private val storeId: String,
    private val rupsId: String,
    private val rupsUsedNumber: String,
    private val passcode: String
) :
    FirebaseSelectContent(
        EventParameter.ContentType(contentTypeValue = ContentTypeValue.RUP_SERVICE_DETAIL),
        EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_PASSCODE_SUBMIT),
        listOf(
            EventParameter.StoreId(storeId = storeId),
            EventParameter.RupsId(rupsId = rupsId),
            EventParameter.RupsUsedNumber(rupsUsedNumber = rupsUsedNumber)
        )
    )
