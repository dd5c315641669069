package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

/**
 * 携帯電話番号変更リクエストモデル
 *
 * @param [customerId] 顧客ID
 * @param [oldPhoneNumber] 変更前の電話番号
 * @param [newPhoneNumber] 変更後の電話番号
 * @param [changeCode] 認証コード
 */
data class PhoneNumberUpdateRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("old_phone_number")
    val oldPhoneNumber: String,
    @SerializedName("new_phone_number")
    val newPhoneNumber: String,
    @SerializedName("change_code")
    val changeCode: String
)
