/*
 * Gson model holding a customer id and an initialization vector string, both nullable.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class InitializationVectorResponse {

    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName("initialization_vector")
    var initializationVector: String? = null
}
