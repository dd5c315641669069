/*
 * Gson model for one shop's notification setting; isLast, lacking @SerializedName, is mapped under
 * its own name.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class NoticeShopModel {
    @SerializedName("name")
    var shopName: String? = null

    @SerializedName("shop_id")
    var shopId: String? = null

    @SerializedName("is_notification")
    var isNotification = false

    var isLast = false
}
