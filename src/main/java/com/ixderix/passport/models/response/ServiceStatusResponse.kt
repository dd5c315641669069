/*
 * Holds a numeric status together with a title and a message, each nullable and left null when
 * missing from the JSON.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class ServiceStatusResponse {
    @SerializedName(value = "status")
    var status: Int? = null

    @SerializedName(value = "title")
    var title: String? = null

    @SerializedName(value = "message")
    var message: String? = null
}
