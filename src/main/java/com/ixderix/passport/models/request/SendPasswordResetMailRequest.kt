/*
 * Request body for Gson; the mail address is written under the JSON key id, not mailAddress, next
 * to onetimeMailType.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class SendPasswordResetMailRequest(
    @SerializedName("id")
    val mailAddress: String,
    @SerializedName("onetimeMailType")
    val onetimeMailType: String
)
