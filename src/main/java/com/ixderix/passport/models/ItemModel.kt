/*
 * SearchEntity that also carries a JSON "shops" list of ItemShopModel.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class ItemModel : SearchEntity() {

    @SerializedName("shops")
    var shops : ArrayList<ItemShopModel>? = null
}
