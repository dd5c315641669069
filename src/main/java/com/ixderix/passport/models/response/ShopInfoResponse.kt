/*
 * Wraps the list of shops from a response, left null when the shops key is absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShopInfoResponse : Serializable {
    @SerializedName("shops")
    var shops: List<ShopInfoModel>? = null
}
