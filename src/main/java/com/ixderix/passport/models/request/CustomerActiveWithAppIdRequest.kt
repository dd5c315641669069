/*
 * Request body that carries a device id and a customer id, which Gson writes as device_id and
 * customer_id.
 */
package com.ixderix.passport.models.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class CustomerActiveWithAppIdRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("customer_id")
    val customerId: String,
)
