/*
 * Gson request body sending one customer ID together with a list of CouponUseRequest entries under
 * coupons.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class CouponUseMultipleRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("coupons")
    val coupons: List<CouponUseRequest>
)
