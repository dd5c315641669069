package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

/**
 * パスワード認証 レスポンス
 *
 * @property resultCode 結果コード
 * @property authType 認証タイプ
 * @property authenticated 認証成功flg
 * @property errorMessage エラーメッセージ
 */
class PasswordAuthenticationResponse(
        @SerializedName("result_code")
        val resultCode: String? = null,
        @SerializedName("auth_type")
        val authType: String? = null,
        @SerializedName("authenticated")
        val authenticated: String? = null,
        @SerializedName("error_message")
        val errorMessage: String? = null
)
