package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

/**
 * Request body for Gson that sends a mail address under the mailAddress key, together with a
 * onetimeMailType string.
 */
data class SendSignupMailRequest(
    @SerializedName("mailAddress")
    val mailAddress: String,
    @SerializedName("onetimeMailType")
    val onetimeMailType: String
)
