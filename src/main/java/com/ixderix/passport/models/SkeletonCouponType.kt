/*
 * Three skeleton coupon kinds: normal, or prompting registration or a rank up.
 */
package com.ixderix.passport.models

enum class SkeletonCouponType {
    NORMAL,
    MOTIVATE_REGISTRATION,
    MOTIVATE_RANK_UP,
}
