/*
 * Models the coupon display timeout dialog as a screen view named and classed
 * COUPON_DISPLAY_TIMEOUT, carrying the store id and coupon id as event parameters.
 */
package com.ixderix.passport.utils

/**
 * クーポン表示ダイアログ時間切れ
 */
data class ScreenCouponTimeUpDialog(
    private val storeId: String,
    private val couponId: String
) : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_DISPLAY_TIMEOUT),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_DISPLAY_TIMEOUT),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.CouponId(couponId)
    )
) {
    /**
     * Shows just the two ids, not the parameter lists built for the superclass.
     */
    override fun toString(): String {
        return "ScreenCouponTimeUpDialog(storeId=$storeId, couponId=$couponId)"
    }
}
