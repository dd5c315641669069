/*
 * Pairs a required customer id with a device id and a credit-card customer id, both of which may
 * be null.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class CreditCardDeviceIdRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("credit_card_customer_id")
    val creditCardCustomerId: String?
)
