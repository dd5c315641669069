/*
 * Request body for a token refresh, in which Gson writes the customer id, refresh token and device
 * identifier under snake_case keys.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class TokenRefreshRequest(
    @SerializedName("customer_id")
    val customerId: String,

    @SerializedName("refresh_token")
    val refreshToken: String,

    /** デバイス固有の識別子 */
    @SerializedName("device_id")
    val deviceId: String
)
