/*
 * Gson model of a sign-up reply that carries the customer's identifiers and session tokens.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class SignUpResponse(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("point_card_no") val pointCardNumber: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("app_first_flag") val isAppFirst: Int? = null
)
