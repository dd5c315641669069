/*
 * Request body for Gson that carries a customer's password, a one-time password with its
 * onetime_tid, and the device id, all under snake_case keys.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class RegisterAuthInfoNoTokenRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("onetime_password")
    val oneTimePassword: String,
    @SerializedName("onetime_tid")
    val oneTimeTid: String
)
