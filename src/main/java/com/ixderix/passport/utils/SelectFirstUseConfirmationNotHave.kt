/*
 * The not-have counterpart of the have event on the first use confirmation screen, differing only
 * in its BUTTON_NOT_HAVE item id.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

data object SelectFirstUseConfirmationNotHave : FirebaseSelectContent(
    EventParameter.ContentType(contentTypeValue = ContentTypeValue.FIRST_USE_CONFIRMATION),
    EventParameter.ItemId(itemIdValue = ItemIdValue.BUTTON_NOT_HAVE)
)
