package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

/**
 * ポイントカード追加リクエスト用
 *
 * @param [customerId] 顧客ID
 * @param [cardNumber] ポイントカード番号
 * @param [birthday] 誕生日
 */
data class PointCardAddRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("card_number")
    val cardNumber: String,
    @SerializedName("birthday")
    val birthday: String? = null
)
