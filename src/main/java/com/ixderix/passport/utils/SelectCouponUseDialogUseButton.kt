/*
 * Select-content event for the use-done button of the coupon-use dialogue, built per tap with the
 * store and coupon involved.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.CouponId
import com.ixderix.passport.utils.EventParameter.ItemId
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * Equality covers both ids, so two instances for the same store and coupon compare equal.
 */
data class SelectCouponUseDialogUseButton(
    val storeId: String,
    val couponId: String,
) : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.COUPON_USE),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_USE_DONE),
    listOf(
        StoreId(storeId),
        CouponId(couponId),
    )
)
