/*
 * Request body that holds only a device id, which Gson serializes under the key device_id.
 */
package com.ixderix.passport.models.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class CustomersActiveRequest(
    @SerializedName("device_id")
    val deviceId: String,
)
