/*
 * Builds the coupon detail screen view with three extra parameters in a fixed order: store, coupon
 * and display type.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.CouponId
import com.ixderix.passport.utils.EventParameter.DisplayType
import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * displayType is nullable and is passed to DisplayType as is, while storeId and couponId must be
 * non-null Strings.
 */
data class ScreenCouponDetail(
    private val storeId: String,
    private val couponId: String,
    private val displayType: FirebaseAnalyticsUtils.DisplayType?
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_DETAIL),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_DETAIL),
    listOf(StoreId(storeId), CouponId(couponId), DisplayType(displayType))
)
