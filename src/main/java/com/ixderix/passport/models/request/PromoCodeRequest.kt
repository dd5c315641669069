/*
 * Gson-mapped request body holding customer, most-used shop, country code and promotion code
 * fields, all mutable and null until set; the class implements Serializable.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PromoCodeRequest: Serializable {
    @SerializedName("customer_id")
    var customerId: String? = null
    @SerializedName("most_used_shop_id")
    var mostUsedShopId: String? = null
    @SerializedName("country_code")
    var countryCode: String? = null
    @SerializedName("promotion_code")
    var promoCode: String? = null

}
