/*
 * Describes a coupon-use event for the benefit QR flow. It passes the parent the COUPON_USE
 * button, then the given store ID and coupon ID in that order, and carries no passcode parameter.
 */
package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerCouponUse
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.ButtonValue
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter

data class AppsFlyerCouponUseInBenefitQR(
    private val storeIdValue: String, private val couponIdValue: String
) : AppsFlyerCouponUse(
    EventParameter.Button(ButtonValue.COUPON_USE),
    EventParameter.StoreId(storeIdValue),
    EventParameter.CouponId(couponIdValue)
)
