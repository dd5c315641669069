/*
 * Holds one entry of a JSON error body, which Gson fills from the code, message and debug_message
 * keys.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ErrorDetail : Serializable {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("debug_message")
    var debugMessage: String? = null
}
