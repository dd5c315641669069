/*
 * Pairs a customer with a push token for Gson serialization; os_type_id is 2 unless the caller
 * passes another value.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class PushTokenRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("push_token")
    val pushToken: String,
    @SerializedName("os_type_id")
    val osTypeId: Int = 2
)
