/*
 * Select-content event for confirming a store change: the one storeId feeds both a StoreId event
 * parameter and, as a fourth argument, a RupStoreId user property list.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.ItemId
import com.ixderix.passport.utils.EventParameter.StoreId

data class SelectCouponStoreChangeDialogChangeStoreButton(
    val storeId: String,
) : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.COUPON_STORE_CHANGE),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_CHANGE_STORE),
    listOf(
        StoreId(storeId)
    ),
    listOf(UserProperty.RupStoreId(storeId))
)
