/*
 * Serializable Gson wrapper holding the promotion_codes array, left null when absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PromoCodeListResponse : Serializable {
    @SerializedName("promotion_codes")
    var promotionCodes: List<PromoCode>? = null
}
