/*
 * Gson request body naming a customer, a coupon and a language, each under its own JSON key.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

/**
 * The type and valid_to values are optional and default to null when the caller omits them.
 */
data class CouponDetailRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("coupon_id")
    val couponId: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("type")
    val couponType: String? = null,
    @SerializedName("valid_to")
    val validTo: String? = null,
)
