/*
 * Serializable promotion code entry whose nullable length starts at 0 unless the response sets it.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PromoCode : Serializable {
    @SerializedName("promotion_code")
    var promotionCode: String? = null

    @SerializedName("length")
    var length: Int? = 0
}
