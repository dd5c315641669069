/*
 * Rows of a payment summary as a closed set of three kinds, each fixing its title string resource.
 * Method holds card and method names with a payment count defaulting to 1. Point holds points
 * used. Coupon unpacks a CouponDetailResponse.
 */
package com.ixderix.passport.models

import androidx.annotation.StringRes
import com.ixderix.passport.R
import com.ixderix.passport.models.response.CouponDetailResponse

sealed class PaymentInfoItem(@StringRes val title: Int) {

    class Method(
        val cardName: String,
        val methodName: String,
        val numberOfPayment: Int = 1
    ) : PaymentInfoItem(R.string.cart_approval_methods_title)

    class Point(val usePoint: Int = 0) : PaymentInfoItem(R.string.cart_approval_point_title)

    class Coupon(coupon: CouponDetailResponse, val useNumber: Int = 1) :
        PaymentInfoItem(R.string.cart_approval_coupons_title) {
        /**
         * A coupon without a name throws here, so the row cannot be built.
         */
        val couponName: String = coupon.couponName ?: throw NullPointerException("couponName is null")
        /**
         * Shop types 1 and 2 are queried separately; a missing shop list becomes empty.
         */
        val daimaruTypeName = coupon.getShopTypeName(1)
        val daimaruShopList =
            coupon.getShopsNameList(1) ?: emptyList()
        val matsuzakayaTypeName = coupon.getShopTypeName(2)
        val matsuzakayaShopList =
            coupon.getShopsNameList(2) ?: emptyList()
        /**
         * Each null icon flag defaults to false.
         */
        val isBIcon: Any = coupon.isBIcon ?: false
        val isChangeIcon: Any = coupon.isChangeIcon ?: false
        val isPointIcon: Any = coupon.isPointIcon ?: false
        val isGCIcon: Any = coupon.isGCIcon ?: false
    }
}
