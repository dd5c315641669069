/*
 * Gson model of one RUPS history entry, holding raw date strings, shop details and a nullable rups
 * count that starts at 0.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class RUPSHistoryModel {

    @SerializedName("rups_detail_id")
    var rupsDetailId: String? = null

    @SerializedName("earned_at")
    var earnedAt: String? = null

    @SerializedName("expired_at")
    var expiredAt: String? = null

    @SerializedName("action_name")
    var actionName: String? = null

    /**
     * The Kotlin name shopId reads the shop_code key.
     */
    @SerializedName("shop_code")
    var shopId: String? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    @SerializedName("rups")
    var rups: Int? = 0

    /**
     * These three strings have no SerializedName, and nothing in this class sets them.
     */
    var dateStr : String? = null
    var rupsStr : String? = null
    var titleStr : String? = null
}
