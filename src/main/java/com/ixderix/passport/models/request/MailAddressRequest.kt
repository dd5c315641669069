/*
 * Pairs a customer ID with an email address, which Gson serializes under snake_case keys.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class MailAddressRequest(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("email_address") val emailAddress: String
)
