/*
 * Links a credit card customer ID to a customer for Gson serialization; the card customer ID may
 * be null.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class ReferenceCardIndividualAddRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("credit_card_customer_id")
    val creditCardCustomerId: String?
)
