/*
 * A singleton select-content event for the home tab's daily carat button, with no extra parameters
 * or user properties.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

data object SelectDailyCaratButton : FirebaseSelectContent(
    EventParameter.ContentType(contentTypeValue = ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(itemIdValue = ItemIdValue.BUTTON_DAILY_CARAT),
)
