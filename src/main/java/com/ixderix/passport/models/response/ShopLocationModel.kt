/*
 * Holds a shop's latitude, longitude and radius as strings; calcLocation parses them and treats
 * unparsable values as null.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShopLocationModel : Serializable {
    @SerializedName("latitude")
    var latitude: String? = null

    @SerializedName("longitude")
    var longitude: String? = null

    @SerializedName("radius")
    var radius: String? = null
}
