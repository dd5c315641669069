/*
 * Request body for Gson that pairs a customer id and password with a one-time password and its
 * onetime_tid, with no device id.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class RegisterAuthInfoRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("onetime_password")
    val oneTimePassword: String,
    @SerializedName("onetime_tid")
    val oneTimeTid: String
)
