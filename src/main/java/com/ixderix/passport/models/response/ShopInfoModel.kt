/*
 * Describes a shop as read from JSON, including its location as raw strings, plus two transient
 * fields that hold the parsed coordinates and radius.
 */
package com.ixderix.passport.models.response

import android.location.Location
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShopInfoModel : Serializable {
    @SerializedName("shop_id")
    var shopId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("full_name")
    var fullName: String? = null

    @SerializedName("shop_url")
    var shopUrl: String? = null

    @SerializedName("menu_url")
    var menuUrl: String? = null

    @SerializedName("shop_type")
    var shopType: Int? = null

    @SerializedName("shop_type_name")
    var shopTypeName: String? = null

    @SerializedName("location")
    var shopLocationModel: ShopLocationModel? = null

    @SerializedName("language")
    var language: String? = null

    /**
     * Transient fields are skipped by Java serialization and by Gson, so they stay null until
     * calcLocation fills them in.
     */
    @Transient
    var parsedLocation: Location? = null

    @Transient
    var parsedRadius: Float? = null
}
