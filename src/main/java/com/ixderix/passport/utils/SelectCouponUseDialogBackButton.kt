/*
 * Select-content event for the back button shown after a coupon use is done, tagged with the store
 * and coupon of that use.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.CouponId
import com.ixderix.passport.utils.EventParameter.ItemId
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * Shares the coupon-use content type and the StoreId-then-CouponId parameter order; only its
 * use-done-back item id tells it apart.
 */
data class SelectCouponUseDialogBackButton(
    val storeId: String,
    val couponId: String,
) : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.COUPON_USE),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_USE_DONE_BACK),
    listOf(
        StoreId(storeId),
        CouponId(couponId),
    )
)
