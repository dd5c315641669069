/*
 * Holds the personal details sent with a credit-card customer id: kana last and first names,
 * birthday and phone number.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String, and nothing here checks the format of birthday or phone
 * number.
 */
data class CreditCardIdentificationRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("credit_card_customer_id")
    val creditCardCustomerId: String,
    @SerializedName("last_name_kana")
    val lastNameKana: String,
    @SerializedName("first_name_kana")
    val firstNameKana: String,
    @SerializedName("birthday")
    val birthday: String,
    @SerializedName("phone_number")
    val phoneNumber: String
)
