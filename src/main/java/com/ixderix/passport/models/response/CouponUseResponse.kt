/*
 * Holds one coupon in a coupon-use reply, filled by Gson from JSON keys. It shares the id, title,
 * type and image keys of CouponModel, but carries only the used count, without dates, barcode or
 * remaining number.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CouponUseResponse : Serializable {

    /**
     * クーポンID
     */
    @SerializedName("coupon_id")
    var couponId: String? = null

    /**
     * タイトル
     */
    @SerializedName("title")
    var couponName: String? = null

    /**
     * タイプ
     */
    @SerializedName("type")
    var couponType: String? = null

    /**
     * 画像URL
     */
    @SerializedName("image_url")
    var imageUrl: String? = null

    /**
     * 利用枚数
     */
    @SerializedName("used_number")
    var usedNumber: Int? = null

    /**
     * Language string as sent in JSON; no code here reads it.
     */
    @SerializedName("language")
    var language: String? = null
}
