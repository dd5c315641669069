/*
 * Carries the fields for a coupon-use call, which Gson maps to snake_case JSON keys through
 * @SerializedName.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

/**
 * customerId, customerCouponIds and passcode are nullable, and the last two default to null when
 * omitted.
 */
data class CouponUseRequest(
    @SerializedName("customer_id")
    val customerId: String?,
    @SerializedName("coupon_id")
    val couponId: String,
    @SerializedName("type")
    val couponType: String,
    @SerializedName("use_number")
    val useNumber: Int,
    @SerializedName("customer_individual_coupons")
    val customerCouponIds: List<Int>? = null,
    @SerializedName("passcode")
    val passcode: String? = null
)
