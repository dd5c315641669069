/*
 * Request body that links a customer id to a foot shape id; both are non-null strings under
 * snake_case keys.
 */
package com.ixderix.passport.models.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class FootShapeRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("foot_shape_id")
    val footShapeId: String,
)
