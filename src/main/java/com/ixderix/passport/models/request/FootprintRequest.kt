/*
 * Gson-mapped request body that pairs a customer ID with a foot shape ID.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

class FootprintRequest(
    @SerializedName("customer_id")
    var customerId: String? = null,
    @SerializedName("foot_shape_id")
    var footShapeId: String? = null
)
