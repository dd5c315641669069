/*
 * Request body for Gson that sends a customer id together with a chosen shop id.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class RegisterSelectedShopRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("shop_id")
    val shopId: String
)
