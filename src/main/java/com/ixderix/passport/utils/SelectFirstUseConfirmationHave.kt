/*
 * A singleton event for the have button on the first use confirmation screen, carrying only
 * content type and item id.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

data object SelectFirstUseConfirmationHave : FirebaseSelectContent(
    EventParameter.ContentType(contentTypeValue = ContentTypeValue.FIRST_USE_CONFIRMATION),
    EventParameter.ItemId(itemIdValue = ItemIdValue.BUTTON_HAVE)
)
