/*
 * Gson-mapped response holding a customer ID and a list of NoticeShopModel entries under "shops".
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class NoticeShopResponse {
    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName(value = "shops")
    var shops: List<NoticeShopModel>? = null
}
