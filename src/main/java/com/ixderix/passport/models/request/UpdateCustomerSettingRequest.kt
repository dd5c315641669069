/*
 * Request body for a customer setting; isShowConnaissButton goes out under the key
 * is_show_connaiss_banner as a nullable Int.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class UpdateCustomerSettingRequest(
    @SerializedName("customer_id")
    val customerId: String,

    /** ボタンの表示フラグ */
    @SerializedName("is_show_connaiss_banner")
    val isShowConnaissButton: Int?
)
