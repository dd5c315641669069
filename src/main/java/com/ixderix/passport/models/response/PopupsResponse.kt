/*
 * Serializable Gson wrapper for the "messages" array of PopupsModel entries, null until set.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PopupsResponse: Serializable {
    @SerializedName("messages")
    var messages: List<PopupsModel>? = null
}
