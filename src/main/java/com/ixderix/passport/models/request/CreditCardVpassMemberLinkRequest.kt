/*
 * Request body that pairs a customer id with a card id, which Gson serializes under snake_case
 * keys.
 */
package com.ixderix.passport.models.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class CreditCardVpassMemberLinkRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("card_id")
    val cardId: String
)
