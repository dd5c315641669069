/*
 * Models the two error payloads that are read with Gson as a sealed, Serializable hierarchy, so
 * callers can match them exhaustively.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class ApiError : Serializable {
    /**
     * Besides the errors list, it carries customer, card and token fields; every field defaults to
     * null, so JSON keys that are absent stay null.
     */
    class AppApiError(
        @SerializedName("errors")
        var errors: List<AppRestErrorModel>? = null,
        @SerializedName("customer_id")
        var customerId: String? = null,
        @SerializedName("point_card_no")
        var pointCardNo: String? = null,
        @SerializedName("access_token")
        var accessToken: String? = null,
        @SerializedName("refresh_token")
        var refreshToken: String? = null

    ) : ApiError()

    class UnifyIdApiError(
        @SerializedName("errorCode")
        var errorCode: String? = null,
        @SerializedName("errorMessage")
        var errorMessage: String? = null
    ) : ApiError()
}
