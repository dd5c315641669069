/*
 * Immutable Gson-mapped data class; with no no-arg constructor, an absent registration key leaves
 * the Int at zero.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

data class InstantIssuedCardModel(

    @SerializedName("credit_card_customer_id")
    val creditCardCustomerId: String?,

    @SerializedName("is_allow_card_registration")
    val isAllowCardRegistration: Int
)
