/*
 * Request body sending a code with the device identifier under snake_case keys.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class TokenPutRequest(
    @SerializedName("code")
    val code: String,

    /** デバイス固有の識別子 */
    @SerializedName("device_id")
    val deviceId: String
)
