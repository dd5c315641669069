package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the auth-info registration without a token: the tokens the new login gets.
 */
class RegisterAuthInfoNoTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)
