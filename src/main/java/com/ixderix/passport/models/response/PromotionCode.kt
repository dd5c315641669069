/*
 * Serializable Gson item holding a promotion code and a nullable length that starts at 0.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PromotionCode: Serializable{
    @SerializedName("promotion_code")
    var promotionCode: String? = null

    @SerializedName("length")
    var length: Int? = 0
}
