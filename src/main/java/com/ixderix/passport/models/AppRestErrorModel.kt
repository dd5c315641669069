/*
 * Gson-mapped REST error body with a code, a user-facing message, a debug message and a remaining
 * failure count, each null when absent.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AppRestErrorModel: Serializable {
    @SerializedName("code")
    var errorCode: String? = null

    @SerializedName("message")
    var forUserMessage: String? = null

    @SerializedName("debug_message")
    var debugMessage: String? = null

    @SerializedName("remain_failure_count")
    var remainFailureCount: Int? = null
}
