/*
 * Select-content event for the use button of the coupon-use dialogue, created per tap and carrying
 * the store and coupon being used.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.CouponId
import com.ixderix.passport.utils.EventParameter.ItemId
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * Parameter order is StoreId then CouponId; the item id alone separates this from the not-use and
 * passcode events sharing its content type.
 */
data class SelectCouponDialogueButtonUse(
    val storeId: String,
    val couponId: String,
) : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.COUPON_USE),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_USE),
    listOf(
        StoreId(storeId),
        CouponId(couponId),
    )
)
