/*
 * Home tab select event that, unlike the fixed events, is built per tap so it can hand the
 * caller's url to FirebaseSelectLinkContent as a named argument.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.ItemId

data class SelectConnaissligne(
    val url: String
) : FirebaseSelectLinkContent(
    ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_CONNAISSLIGNE),
    url = url,
)
