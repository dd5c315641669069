/*
 * Gson request body for adding an Alipay card, with snake_case keys set by the annotations. It has
 * the check request's four fields plus name, birthday, gender id and phone number.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class AlipayCardAddRequest(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("card_number") val cardNumber: String,
    @SerializedName("birth_year") val birthYear: String,
    @SerializedName("passcode") val passcode: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("birthday") val birthday: String,
    @SerializedName("gender_id") val genderId: Int,
    @SerializedName("phone_number") val phoneNumber: String,
)
