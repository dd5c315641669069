package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

/**
 * ログインレスポンス
 */
class LoginResponse(
        @SerializedName("resultCode")
        val resultCode: String,
        @SerializedName("authType")
        val authType: String,
        @SerializedName("authenticated")
        val authenticated: String?,
        @SerializedName("error_message")
        val errorMessage: String?)
