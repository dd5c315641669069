/*
 * Gson-mapped request body that names a customer, a shop and an integer type, all of them
 * optional.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

class GeofenceRequest(
    @SerializedName("customer_id")
    var customerId: String? = null,
    @SerializedName("shop_id")
    var shopId: String? = null,
    @SerializedName("type")
    var type: Int? = null
)
