/*
 * Reads the error code and message from a RestErrorEvent's customData. The payload is either an
 * app API error holding a list of errors, of which only the first is read, or a unified ID error
 * holding one code. Other payload types give no code, and their messages fall back to the event's
 * own message.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.apis.values.ApiErrorCode
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.extensions.substringBefore
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.AppRestErrorModel

/**
 * Checks the trimmed code from getErrorCode against the known code list.
 */
fun RestErrorEvent.isKnownErrorCode(): Boolean {
    val errorCode = getErrorCode()
    return ApiErrorCode.errorCodes.contains(errorCode)
}

fun RestErrorEvent.hasErrorCode(): Boolean {
    val errorData = errorMessage
    return when (val data = errorData.customData) {
        is ApiError.AppApiError -> {
            // A null list, a null first entry, or a null or blank code gives false.
            data.errors?.get(0)?.errorCode.isNullOrBlank().not()
        }
        is ApiError.UnifyIdApiError -> {
            data.errorCode.isNullOrBlank().not()
        }
        else -> false
    }
}

fun RestErrorEvent.getErrorCode(): String {
    val errorData = errorMessage
    val errorCode = when (val data = errorData.customData) {
        is ApiError.AppApiError -> {
            data.errors?.get(0)?.errorCode.orEmpty()
        }
        is ApiError.UnifyIdApiError -> {
            data.errorCode.orEmpty()
        }
        else -> ""
    }

    return errorCode.substringBefore(":")
}

fun RestErrorEvent.getErrorMessage(): String {
    val errorData = errorMessage
    return when (val data = errorData.customData) {
        is ApiError.AppApiError -> {
            // The first error's forUserMessage is used; when it is null, the event's own message
            // is used instead.
            data.errors?.get(0)?.forUserMessage ?: errorMessage.message
        }
        is ApiError.UnifyIdApiError -> {
            data.errorMessage ?: errorMessage.message
        }
        else -> {
            errorMessage.message
        }
    }
}

fun RestErrorEvent.getFirstErrorModel(): AppRestErrorModel? {
    val errorData = errorMessage
    val errors = (errorData.customData as? ApiError.AppApiError)?.errors
    return errors?.get(0)
}

/**
 * For example, "4001" counts as a client error, while "40010" and "5001" do not, and an empty code
 * fails the length check.
 */
fun RestErrorEvent.isClientErrorCode(): Boolean {
    val errorCode = getErrorCode()
    // 4幅かつ頭文字が4
    return errorCode.length == 4 && errorCode[0] == '4'
}
