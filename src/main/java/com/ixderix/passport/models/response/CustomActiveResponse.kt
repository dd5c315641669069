/*
 * Gson-mapped response with read-only fields: the customer ID, exposed as customId, and
 * pointInfinityId.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CustomActiveResponse {
    @SerializedName("customer_id")
    val customId: String? = null

    @SerializedName("point_infinity_id")
    val pointInfinityId: String? = null
}
