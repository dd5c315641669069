/*
 * Card status reply mapped by Gson: customer, card number, remaining failure count and integer
 * status code, each null when the key is absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CardStatusResponse {
    @SerializedName("customer_id")
    var customerId: String? = null
    @SerializedName("card_number")
    var cardNumber: String? = null
    @SerializedName("remain_failure_count")
    var remainFailureCount: Int? = null
    @SerializedName("card_status")
    var cardStatus: Int? = null
}
