/*
 * Holds the same customer and credit card customer IDs as the individual add request, plus a
 * birthday string; both the card ID and the birthday may be null.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class ReferenceCreditCardAddRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("credit_card_customer_id")
    val creditCardCustomerId: String?,
    @SerializedName("birthday")
    val birthday: String?
)
