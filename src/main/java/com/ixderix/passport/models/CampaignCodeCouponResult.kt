/*
 * Holds scanned QR data, the coupon response itself, and the coupon name, type and id copied from
 * that response at construction.
 */
package com.ixderix.passport.models

import com.ixderix.passport.models.response.CampaignCodeCouponResponse
import java.io.Serializable

class CampaignCodeCouponResult(
    val raw: QRCodeData,
    val response: CampaignCodeCouponResponse,
): Serializable {
    val couponName: String? = response.couponName
    val type: Int? = response.type
    val couponId: String? = response.couponId
}
