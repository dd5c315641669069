/*
 * Gson fills this from a customer's shop list; either field stays null when the JSON omits it.
 */
package com.ixderix.passport.models.request

import com.ixderix.passport.models.response.NoticeShopModel
import com.google.gson.annotations.SerializedName

class NoticeShopResponse {
    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName("shops")
    var shops: List<NoticeShopModel>? = null
}
