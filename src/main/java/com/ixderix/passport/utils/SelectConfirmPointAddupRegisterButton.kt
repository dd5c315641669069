/*
 * Fixed select-content event for the register button, sharing the point add-up confirmation
 * content type with SelectConfirmPointAddupNotRegisterNow and differing only in item id.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.ItemId

data object SelectConfirmPointAddupRegisterButton : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.CONFIRM_POINT_ADDUP),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER),
)
