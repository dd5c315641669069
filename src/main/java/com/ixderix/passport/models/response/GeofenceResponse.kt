/*
 * Gson-mapped response with the same customer_id, shop_id and type keys as GeofenceRequest, all
 * mutable.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class GeofenceResponse {
    @SerializedName("customer_id")
    var customerId: String? = null
    @SerializedName("shop_id")
    var shopId: String? = null
    @SerializedName("type")
    var type: Int? = null
}
