/*
 * Select-content event for the not-use button of the coupon-use dialogue, built per tap because it
 * carries the store and coupon involved.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.CouponId
import com.ixderix.passport.utils.EventParameter.ItemId
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * Parameters go to the superclass store id first, then coupon id; the generated equality compares
 * both strings.
 */
data class SelectCouponDialogueButtonNotUse(
    val storeId: String,
    val couponId: String,
) : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.COUPON_USE),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_NOT_USE),
    listOf(
        StoreId(storeId),
        CouponId(couponId),
    )
)
