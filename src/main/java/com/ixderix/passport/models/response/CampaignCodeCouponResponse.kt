/*
 * Gson-mapped, Serializable response for a coupon campaign code, carrying the coupon details and
 * the shops the coupon is assigned to, which containsShopId checks against.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CampaignCodeCouponResponse : Serializable {

    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName("coupon_id")
    var couponId: String? = null

    @SerializedName("coupon_type")
    var couponType: String? = null

    /**
     * The property name differs from its key coupon_title, and it is separate from title below.
     */
    @SerializedName("coupon_title")
    var couponName: String? = null

    /**
     * クーポンに割り当てられている店舗
     */
    @SerializedName("shops")
    var shops: List<CouponShopModel>? = null

    @SerializedName("acquired_number")
    var acquiredNumber: Int? = null

    @SerializedName("title")
    var title: String? = null

    /**
     * クーポンコード種別
     */
    @SerializedName("type")
    var type: Int? = null

    /**
     * False when shops is null or empty, or when no entry's shopId matches exactly.
     */
    fun containsShopId(shopId: String): Boolean {
        return shops?.any { it.shopId == shopId } == true
    }
}
