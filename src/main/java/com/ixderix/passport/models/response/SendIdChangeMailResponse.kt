/*
 * Wraps one optional one-time token ID, read from the onetime_tid key.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

data class SendIdChangeMailResponse(
    @SerializedName(value = "onetime_tid")
    val onetimeTid: String? = null,
)
