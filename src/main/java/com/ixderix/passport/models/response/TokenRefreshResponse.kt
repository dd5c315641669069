/*
 * Gson model of a token refresh reply that holds only the new access token.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class TokenRefreshResponse(
    @SerializedName("access_token") val accessToken: String
)
