/*
 * Gson model pairing a nullable credit card customer ID with its nullable deleted_at string.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class DeletedCreditCardCustomerIdsModel {
    @SerializedName("credit_card_customer_id")
    var creditCardCustomerId: String? = null

    @SerializedName("deleted_at")
    var deletedAt: String? = null
}
