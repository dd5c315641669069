/*
 * Serializable Gson response that carries the same customer_id and foot_shape_id keys as
 * FootprintRequest.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FootprintResponse: Serializable {
    @SerializedName("customer_id")
    var customerId: String? = null
    @SerializedName("foot_shape_id")
    var footShapeId: String? = null
}
