/*
 * Check-in reply giving the customer, the shop, the check-in time as an unparsed string, and an
 * integer rups value.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CheckInResponse {
    @SerializedName("customer_id")
    var customerId: String? = null
    @SerializedName("shop_id")
    var shopId: String? = null
    @SerializedName("checkined_at")
    var checkinedAt: String? = null
    @SerializedName("rups")
    var rups: Int? = null
}
