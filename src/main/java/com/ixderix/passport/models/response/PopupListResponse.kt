/*
 * Serializable wrapper that Gson fills from the messages array of PopupModel entries.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PopupListResponse : Serializable {

    @SerializedName("messages")
    var messages: List<PopupModel>? = null
}
