/*
 * Select-content event for the passcode dialogue's back button under the coupon-use content type,
 * created per tap with the current store and coupon.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.CouponId
import com.ixderix.passport.utils.EventParameter.ItemId
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * Same parameter shape as the other coupon-use dialogue events: a StoreId followed by a CouponId,
 * both taken straight from the constructor.
 */
data class SelectCouponDialogueButtonPasscodeBack(
    val storeId: String,
    val couponId: String,
) : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.COUPON_USE),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_PASSCODE_BACK),
    listOf(
        StoreId(storeId),
        CouponId(couponId),
    )
)
