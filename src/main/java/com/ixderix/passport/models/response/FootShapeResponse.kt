/*
 * Serializable Gson model pairing a customer id with a foot shape id; either stays null when its
 * key is absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 足型マスタstatus
 */
class FootShapeResponse : Serializable {

    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName("foot_shape_id")
    var footShapeId: String? = null
}
