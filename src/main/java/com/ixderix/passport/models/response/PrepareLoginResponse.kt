/*
 * Immutable Gson model of a login-preparation reply, with optional captcha image strings and error
 * message.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class PrepareLoginResponse(
    @SerializedName("resultCode")
    val resultCode: String,
    @SerializedName("authType")
    val authType: String,
    @SerializedName("captchaImages")
    val captchaImages: List<String>?,
    @SerializedName("error_message")
    val errorMessage: String?
)
