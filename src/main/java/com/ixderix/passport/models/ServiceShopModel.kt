/*
 * Gson model of one shop with its ServiceSearchEntity items. Unlike ItemShopModel, it extends
 * SearchEntity, so it also has text, isSection and last.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class ServiceShopModel : SearchEntity() {

    @SerializedName("shop_id")
    var shopId : String? = null
    @SerializedName("language")
    var language : String? = null
    @SerializedName("label")
    var label : String? = null
    @SerializedName("name")
    var name : String? = null
    @SerializedName("items")
    var items : List<ServiceSearchEntity>? = null
}
