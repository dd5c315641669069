/*
 * Fixed counterpart to the change-store event, with no store id, no event parameters and no user
 * property list passed.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.ItemId

data object SelectCouponStoreChangeDialogNotChangeStoreButton : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.COUPON_STORE_CHANGE),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_NOT_CHANGE_STORE)
)
