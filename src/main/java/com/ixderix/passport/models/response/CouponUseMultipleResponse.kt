/*
 * Holds the reply to using several coupons: a customer id plus one CouponUseResponse per coupon,
 * parsed by Gson.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CouponUseMultipleResponse : Serializable {

    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName("coupons")
    var coupons: List<CouponUseResponse>? = null
}
