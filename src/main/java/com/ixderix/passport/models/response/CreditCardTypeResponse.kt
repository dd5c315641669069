/*
 * Holds Gson's parse of customer id and card-type code; cardType stays 0 when its key is absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CreditCardTypeResponse {
    /**
     * customer_id
     */
    @SerializedName("customer_id")
    var customerId: String? = null

    /**
     * カード種類
     */
    @SerializedName("card_type")
    var cardType: Int = 0
}
