/*
 * A singleton event for the not-change-store dialogue button on the completed check-in screen;
 * unlike the change-store event it carries no store id.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

data object SelectDialogueButtonNotChangeStore : FirebaseSelectContent(
    EventParameter.ContentType(contentTypeValue = ContentTypeValue.COMPLETED_CHECK_IN),
    EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_NOT_CHANGE_STORE),
)
