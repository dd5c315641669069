/*
 * Holds the customer_id and shop_id pair that Gson reads from JSON.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

data class CouponDisplayDateResponse(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("shop_id") val shopId: String
)
