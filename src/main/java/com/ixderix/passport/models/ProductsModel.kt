/*
 * Gson model of one product, Serializable so it can be put in a Bundle or Intent. Every numeric
 * field starts at 0 except sort, which starts null, and each keeps that value when the JSON omits
 * it.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProductsModel : Serializable {

    @SerializedName("id")
    var id : Int? = 0
    @SerializedName("rank_id")
    var rankId : Int? = 0
    @SerializedName("rank_name")
    var rankName : String? = null
    @SerializedName("data_type")
    var dataType : Int? = 0
    @SerializedName("stage")
    var stage : Int? = 0
    @SerializedName("sort")
    var sort : Int? = null
    @SerializedName("name")
    var name : String? = null
    @SerializedName("description")
    var description : String? = null
    @SerializedName("image_url")
    var imageUrl : String? = null
    @SerializedName("is_inbound")
    var isInbound : Int? = 0
    @SerializedName("expire_date")
    var expireDate : String? = null
    @SerializedName("is_availabled")
    var isAvailabled : Int? = 0
}
