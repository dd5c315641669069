/*
 * Gson model pairing one promotion code with the customer id returned alongside it.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class PromoCodeResponse {

    @SerializedName("promotion_code")
    var promotionCode: String? = null

    @SerializedName("customer_id")
    var customerId: String? = null
}
