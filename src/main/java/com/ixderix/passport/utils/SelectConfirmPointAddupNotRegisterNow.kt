/*
 * Fixed select-content event for the not-register-now button under the point add-up confirmation
 * content type; as a data object, one shared instance serves every send.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.ItemId

data object SelectConfirmPointAddupNotRegisterNow : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.CONFIRM_POINT_ADDUP),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NOT_REGISTER_NOW),
)
