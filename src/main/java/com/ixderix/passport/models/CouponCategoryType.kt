/*
 * Three coupon list categories, with no data or behaviour of their own.
 */
package com.ixderix.passport.models

enum class CouponCategoryType {
    ALL_COUPONS,
    FAVORITE_COUPONS,
    NORMAL
}
