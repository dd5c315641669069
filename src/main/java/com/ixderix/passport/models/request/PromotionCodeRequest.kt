/*
 * Carries a customer's promotion code with a country code and most-used shop ID, serialized by
 * Gson under snake_case JSON keys.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class PromotionCodeRequest(
    @SerializedName("customer_id")
    var customerId: String,
    @SerializedName("promotion_code")
    var promoCode: String,
    @SerializedName("country_code")
    var countryCode: String,
    @SerializedName("most_used_shop_id")
    var mostUsedShopId: String
)
