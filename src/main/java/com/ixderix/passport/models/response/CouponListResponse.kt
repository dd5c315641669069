/*
 * Models the coupon list payload: categories, ordinary coupons, and separate skeleton rank-up and
 * registration coupon lists, each left null when its key is absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CouponListResponse {

    @SerializedName("categories")
    var categories: List<CouponCategoryModel>? = null

    @SerializedName("coupons")
    var coupons: List<CouponModel>? = null

    @SerializedName("skeleton_rankup_motivation_coupons")
    var motivateRankUpCoupons: List<CouponModel>? = null

    @SerializedName("skeleton_register_motivation_coupons")
    var motivateRegistrationCoupons: List<CouponModel>? = null
}
