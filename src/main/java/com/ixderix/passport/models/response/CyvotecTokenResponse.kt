/*
 * Gson-mapped token response read from the c_access_token key, with its lifetime in seconds,
 * processing date and merchant user id, each null when absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CyvotecTokenResponse {

    /**
     * アクセストークン
     */
    @SerializedName("c_access_token")
    var accessToken: String? = null

    /**
     * トークン失効有効秒
     */
    @SerializedName("expires")
    var expireSeconds: Int? = null

    /**
     * 処理日時
     */
    @SerializedName("processing_date")
    var processingDate: String? = null

    /**
     * MerchantUserId
     */
    @SerializedName("merchant_user_id")
    var merchantUserId: String? = null
}
