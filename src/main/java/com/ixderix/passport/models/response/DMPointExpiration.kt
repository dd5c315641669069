/*
 * Gson model of one expiration entry, pairing a nullable expired_at string with a nullable
 * expire_point count.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DMPointExpiration : Serializable {
    @SerializedName("expired_at")
    var expiredAt: String? = null

    @SerializedName("expire_point")
    var expirePoint: Int? = null
}
