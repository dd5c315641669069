package com.ixderix.passport.utils

import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.AppRestErrorModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.ErrorModel
import com.ixderix.passport.models.SErrorData
import com.ixderix.passport.models.response.ErrorResponse
import com.google.gson.Gson

/**
 * 共通関数群
 */
object ErrorUtils {
    /**
     * Returns the field index named between the first and last colon of the error code, or -1. For
     * "E01:zip:required" the middle part is "zip", giving 5.
     */
    fun getErrorFieldIndex(model: AppRestErrorModel?) =
        model?.errorCode?.let {
            if (!it.isBlank()) {
                val colonLastIndex = it.lastIndexOf(':')
                val colonIndex = it.indexOf(':')
                // A code needs at least two colons. With one, both indexes match and the result is
                // -1.
                if (colonLastIndex != -1 && colonIndex != colonLastIndex) {
                    when (it.subSequence(colonIndex + 1, colonLastIndex)) {
                        "first_name" -> 1
                        "last_name" -> 2
                        "first_name_kana" -> 3
                        "last_name_kana" -> 4
                        "zip" -> 5
                        "birthday" -> 6
                        "address" -> 7
                        "phone_number" -> 8
                        "mobile_phone_number" -> 9
                        else -> -1
                    }
                } else -1
            } else -1
        } ?: -1

    /** The error body of the older layer's rest error in the form its input screens read back. */
    fun toErrorResponse(data: cn.quarovik.javelin.data.models.ErrorData?): ErrorResponse =
        Gson().fromJson(data?.message, ErrorResponse::class.java) ?: ErrorResponse()

    /** [getErrorFieldIndex] for an error of the older layer's SErrorData (the same JSON fields). */
    fun getErrorFieldIndex(model: ErrorModel?): Int =
        getErrorFieldIndex(model?.let { AppRestErrorModel().apply { errorCode = it.code } })

    /**
     * The error body of the older layer's rest error: the SErrorData held in extra, else the one
     * read from the JSON text in message.
     */
    fun toSErrorData(data: cn.quarovik.javelin.data.models.ErrorData?): SErrorData =
        data?.extra as? SErrorData ?: Gson().fromJson(data?.message, SErrorData::class.java) ?: SErrorData()

    fun parseAppApiError(data: ErrorData?): ApiError.AppApiError {
        // Reads the JSON text in message as an AppApiError.
        return Gson().fromJson(data?.message, ApiError.AppApiError::class.java)
            ?: ApiError.AppApiError()
    }
}
