package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

/**
 * お支払い方法変更用リクエストモデル
 *
 * @param [customerId] 顧客ID
 * @param [deviceId] 端末ID
 * @param [creditCardCustomerId] 決済カード顧客ID
 * @param [accountMethod] 支払いタイミング
 */
data class PaymentMethodRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("credit_card_customer_id")
    val creditCardCustomerId: String,
    @SerializedName("account_method")
    val accountMethod: String? = null
)
