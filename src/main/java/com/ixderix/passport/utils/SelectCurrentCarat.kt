/*
 * Fixed select-content event for the current carat button on the home tab, sending only its
 * content type and item id.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.ItemId

data object SelectCurrentCarat : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_CURRENT_CARAT),
)
