/*
 * Gson request body pairing a customer ID with a shop ID under snake_case keys.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class CheckInRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("shop_id")
    val shopId: String
)
