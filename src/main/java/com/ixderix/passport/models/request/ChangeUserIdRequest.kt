/*
 * Gson request body carrying a one-time password and a onetimeTid, written under snake_case JSON
 * keys.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class ChangeUserIdRequest(
    @SerializedName("onetime_password")
    val onetimePassword: String,
    @SerializedName("onetime_tid")
    val onetimeTid: String
) {

}
