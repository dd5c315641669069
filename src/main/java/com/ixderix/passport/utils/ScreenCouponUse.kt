/*
 * Models the coupon use screen as a screen view named and classed COUPON_USE, sending the store id
 * then the coupon id as its event parameters.
 */
package com.ixderix.passport.utils

/**
 * クーポン利用画面
 */
data class ScreenCouponUse(
    private val storeId: String,
    private val couponId: String
) : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_USE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_USE),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.CouponId(couponId)
    )
) {
    override fun toString(): String {
        return "ScreenCouponUse(storeId=$storeId, couponId=$couponId)"
    }
}
