/*
 * Builds the coupon list screen view and records the store whose coupons are listed as its one
 * extra parameter.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * Unlike the unregistered check-in screen, storeId here is non-null.
 */
data class ScreenCouponList(
    private val storeId: String
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_LIST),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_LIST),
    listOf(StoreId(storeId))
)
