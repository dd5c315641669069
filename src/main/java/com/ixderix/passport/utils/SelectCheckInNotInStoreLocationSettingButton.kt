/*
 * Describes one fixed select-content analytics event that pairs the check-in-not-in-store content
 * type with the location-setting dialogue button item id and adds no extra parameters.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.ItemId

data object SelectCheckInNotInStoreLocationSettingButton : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.CHECKIN_NOT_IN_STORE),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_LOCATION_SETTING),
)
