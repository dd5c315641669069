/*
 * Minimal reply that carries only the customer ID, which is null when missing.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CommonResponse {
    @SerializedName("customer_id")
    var customerId: String? = null
}
