/*
 * Error body that Gson fills from the code, detail, debug_message and message keys. Each field
 * stays null when its key is absent.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ErrorModel : Serializable {
    @SerializedName("code")
    var code: String? = null
    @SerializedName("detail")
    var detail: String? = null
    @SerializedName("debug_message")
    var debugMessage: String? = null
    @SerializedName("message")
    var message: String? = null
}
