package com.ixderix.passport.utils

/**
 * クーポン利用店鋪変更画面
 */
data object ScreenCouponStoreChange : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_STORE_CHANGE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.COUPON_STORE_CHANGE)
)
