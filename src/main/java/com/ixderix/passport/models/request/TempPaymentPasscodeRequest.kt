/*
 * Request body that Gson writes under snake_case keys, pairing a customer id and a device id with
 * a temporary payment passcode.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class TempPaymentPasscodeRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("tmp_pay_passcode")
    val tempPaymentPasscode: String
)
