/*
 * Request body for withdrawal, sending the customer id and password with an optional Boolean
 * deleteFlag under delete_flag.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class WithdrawalRequest(
    @SerializedName("customer_id")
    val customerId: String,

    @SerializedName("password")
    val password: String,

    /** 削除フラグ */
    @SerializedName("delete_flag")
    val deleteFlag: Boolean?
)
