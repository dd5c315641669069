/*
 * A singleton event for cancelling the delete-card dialogue on the credit card detail screen,
 * carrying only content type and item id.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

data object SelectDialogueButtonDeleteCardCancel : FirebaseSelectContent(
    EventParameter.ContentType(contentTypeValue = ContentTypeValue.CREDITCARD_DETAIL),
    EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_DELETE_CARD_CANCEL)
)
