package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerCouponUse
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.ButtonValue
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter

/**
 * パスコードを入力せずにクーポン利用ボタンが押されたとき
 */
data class AppsFlyerCouponWithoutPasscode(
    private val storeIdValue: String, private val couponIdValue: String
) : AppsFlyerCouponUse(
    EventParameter.Button(ButtonValue.COUPON_USE),
    EventParameter.StoreId(storeIdValue),
    EventParameter.CouponId(couponIdValue)
)
