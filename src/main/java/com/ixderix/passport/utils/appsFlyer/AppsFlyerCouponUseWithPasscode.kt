/*
 * Describes a coupon-use event with four parameters in fixed order: the COUPON_USE button, store
 * ID, coupon ID and passcode. Each caller string is wrapped unchanged, with no check for empty
 * values.
 */
package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerCouponUse
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.ButtonValue
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter

data class AppsFlyerCouponUseWithPasscode(
    private val storeIdValue: String,
    private val couponIdValue: String,
    private val passcodeValue: String
) : AppsFlyerCouponUse(
    EventParameter.Button(ButtonValue.COUPON_USE),
    EventParameter.StoreId(storeIdValue),
    EventParameter.CouponId(couponIdValue),
    EventParameter.Passcode(passcodeValue)
)
