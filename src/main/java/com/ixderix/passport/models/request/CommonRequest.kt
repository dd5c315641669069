/*
 * Gson request body holding only a customer ID, serialized under the customer_id key.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class CommonRequest(
    @SerializedName("customer_id")
    val customerId: String
)
