/*
 * Describes the register-account dialogue button; unlike most events here the content type is
 * supplied by the caller, so the same item id can be logged under any ContentTypeValue.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

data class SelectDialogueButtonRegisterAccount(
    private val contentTypeValue: ContentTypeValue,
) :
    FirebaseSelectContent(
        EventParameter.ContentType(contentTypeValue),
        EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_REGISTER_ACCOUNT)
    )
