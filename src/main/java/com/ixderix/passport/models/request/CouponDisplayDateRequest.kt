/*
 * Gson request body pairing a customer ID with a shop ID, the same shape as CheckInRequest.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class CouponDisplayDateRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("shop_id")
    val shopId: String
)
