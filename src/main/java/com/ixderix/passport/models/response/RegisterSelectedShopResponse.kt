/*
 * Pairs a customer ID with a shop ID, both declared non-null, read from snake_case JSON keys.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

data class RegisterSelectedShopResponse(
    @SerializedName(value = "customer_id")
    val customerId: String,
    @SerializedName(value = "shop_id")
    val shopId: String,
)
