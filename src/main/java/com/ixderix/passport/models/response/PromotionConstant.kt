/*
 * Serializable Gson wrapper for the "promotion_codes" list of PromotionCode items.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PromotionConstant: Serializable{
    @SerializedName("promotion_codes")
    var promotionCodes: List<PromotionCode>? = null
}
