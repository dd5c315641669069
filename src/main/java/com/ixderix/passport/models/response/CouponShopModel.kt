/*
 * Holds one shop tied to a coupon, filled by Gson from JSON; the setters are private, so only
 * deserialization sets them, and CouponModel.containsShop matches on shopId.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CouponShopModel : Serializable {
    @SerializedName("shop_id")
    var shopId: String? = null
        private set

    @SerializedName("name")
    var shopName: String? = null
        private set

    @SerializedName("shop_type")
    var shopType: Int? = null
        private set

    @SerializedName("shop_type_name")
    var shopTypeName: String? = null
        private set
}
