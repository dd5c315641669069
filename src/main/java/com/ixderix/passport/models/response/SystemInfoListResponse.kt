/*
 * Serializable Gson wrapper for a messages array of SystemInfoModel items; the list is null when
 * the key is absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SystemInfoListResponse : Serializable {
    @SerializedName("messages")
    var messages: List<SystemInfoModel>? = null
}
