/*
 * Wraps one non-null one-time token ID, read from the onetimeTid key.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

data class SendSignupMailResponse(
    @SerializedName(value = "onetimeTid")
    val onetimeTid: String
)
