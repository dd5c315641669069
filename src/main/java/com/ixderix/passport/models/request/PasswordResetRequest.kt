/*
 * Carries a new password, a one-time password and onetimeTid; unlike the other requests here, its
 * JSON keys stay camelCase.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class PasswordResetRequest(
    @SerializedName("newPassword") val newPassword: String,
    @SerializedName("onetimePassword") val onetimePassword: String,
    @SerializedName("onetimeTid") val onetimeTid: String
)
