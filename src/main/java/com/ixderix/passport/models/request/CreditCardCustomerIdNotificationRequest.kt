/*
 * Wraps one credit-card customer id for a notification body, with the Gson JSON key set by
 * @SerializedName.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CreditCardCustomerIdNotificationRequest(
    @SerializedName("credit_card_customer_id")
    val creditCardCustomerId: String,
)
