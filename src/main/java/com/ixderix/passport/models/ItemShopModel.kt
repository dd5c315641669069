/*
 * Gson model of one shop: its id, language, label, name and the ItemSearchEntity list under
 * "items".
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class ItemShopModel {
    @SerializedName("shop_id")
    var shopId : String? = null

    @SerializedName("language")
    var language : String? = null

    @SerializedName("label")
    var label : String? = null

    @SerializedName("name")
    var name : String? = null

    @SerializedName("items")
    var items : List<ItemSearchEntity>? = null
}
