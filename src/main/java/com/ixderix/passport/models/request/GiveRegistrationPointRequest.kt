/*
 * Request body that carries one nullable customer id, which is serialized under the key
 * customer_id.
 */
package com.ixderix.passport.models.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class GiveRegistrationPointRequest(
    @SerializedName("customer_id") val customerId: String?,
)
