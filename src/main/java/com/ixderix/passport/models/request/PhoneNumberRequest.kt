package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

/**
 *  携帯電話認証SMS送信リクエスト用
 * @param [customerId] 顧客ID
 * @param [phoneNumber] 入力された携帯電話番号
 */
data class PhoneNumberRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
)
