/*
 * Gson request body that checks an Alipay card by customer, card number, birth year and passcode.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class AlipayCardCheckRequest(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("card_number") val cardNumber: String,
    @SerializedName("birth_year") val birthYear: String,
    @SerializedName("passcode") val passcode: String
)
