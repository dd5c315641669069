/*
 * Gson request body whose only field is the customer id.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class CancellationRequest(
    @SerializedName("customer_id") val customerId: String,
)
