/*
 * Request body that Gson serializes for sign-up, carrying the password, the one-time password with
 * its oneTimeTid, and the device identifier.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class SignUpRequest(
    @SerializedName("password")
    val password: String,

    @SerializedName("onetime_password")
    val oneTimePassword: String,

    @SerializedName("onetime_tid")
    val oneTimeTid: String,

    /** デバイス固有の識別子 */
    @SerializedName("device_id")
    val deviceId: String
)
