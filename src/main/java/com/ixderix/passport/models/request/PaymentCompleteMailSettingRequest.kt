package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

/**
 * 決済完了のお知らせメールの受信設定用リクエストモデル
 *
 * @param [customerId] 顧客ID
 * @param [isAcceptMail] メール受信の有無
 */
data class PaymentCompleteMailSettingRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("is_accept_mail")
    val isAcceptMail: Int
)
