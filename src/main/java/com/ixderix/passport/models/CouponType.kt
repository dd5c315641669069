/*
 * Two coupon kinds, each paired with a lowercase string value.
 */
package com.ixderix.passport.models

enum class CouponType(val value: String) {
    SEGMENT("segment"),
    INDIVIDUAL("individual")
}
