/*
 * Wraps one required one-time token ID, read from the camelCase onetimeTid key.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

data class SendPasswordResetMailResponse(
    @SerializedName(value = "onetimeTid")
    val onetimeTid: String
)
