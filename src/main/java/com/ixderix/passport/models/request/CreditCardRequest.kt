/*
 * Sends a required customer id with a credit-card customer id that may be null, using snake_case
 * keys for Gson.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class CreditCardRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("credit_card_customer_id")
    val creditCardCustomerId: String?
)
