/*
 * Gson model of an error body whose "errors" array fills the error list.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ErrorResponse : Serializable {
    @SerializedName("errors")
    var error: List<ErrorDetail>? = null
}
