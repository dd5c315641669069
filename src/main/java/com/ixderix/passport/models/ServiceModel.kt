/*
 * SearchEntity that also carries a JSON "shops" list of ServiceShopModel.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class ServiceModel : SearchEntity() {
    @SerializedName("shops")
    var shops : ArrayList<ServiceShopModel>? = null
}
