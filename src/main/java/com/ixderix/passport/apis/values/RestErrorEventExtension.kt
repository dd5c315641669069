/*
 * Classifies a RestErrorEvent by its HTTP status and by the error code string that getErrorCode
 * returns.
 */
package com.ixderix.passport.apis.values

import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.getErrorCode

val RestErrorEvent.callCode get() = this.dataCallWrapper?.code

fun RestErrorEvent.isUnauthorized(): Boolean {
    return statusCode == 401
}

fun RestErrorEvent.isExpiredSession(): Boolean {
    // An expired session needs both status 401 and error code "4042", so every expired session
    // also counts as unauthorized.
    return statusCode == 401 && getErrorCode() == "4042"
}

fun RestErrorEvent.isNoConnection(): Boolean {
    return statusCode == -100
}

fun RestErrorEvent.isServerError(): Boolean {
    // A 401 status never counts as a server error, even when it falls inside
    // Constants.errorCodeRange.
    return !isUnauthorized() && statusCode in Constants.errorCodeRange
}

fun RestErrorEvent.hasErrorCode(errorCodeList: List<String>): Boolean {
    return errorCodeList.contains(getErrorCode())
}
