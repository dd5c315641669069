/*
 * Serializable pairing of a coupon detail with a count that defaults to zero, which
 * couponCountString renders as plain decimal text.
 */
package com.ixderix.passport.models

import com.ixderix.passport.models.response.CouponDetailResponse

import java.io.Serializable

class CouponForPaymentModel(
        val couponDetail: CouponDetailResponse,
        val couponCount: Int = 0
) : Serializable {
    val couponCountString: String
        get() = "${couponCount}"
}
