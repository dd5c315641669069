/*
 * Serializable Gson model of a shop reduced to its id and name, each of which is null when missing
 * from the JSON.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SimpleShopModel : Serializable {
    @SerializedName("shop_id")
    var shopId: String? = null

    @SerializedName("name")
    var shopName: String? = null
}
