/*
 * Checks that classify a RestErrorEvent by its numeric errorCode or by the server code that
 * serverErrorCode takes from customData.
 */
package com.ixderix.passport.apis.remote

import com.ixderix.passport.models.ApiError
import com.ixderix.passport.utils.Constants

/**
 * The first error code the server sent, up to its first colon; "" when the body had none.
 */
fun RestErrorEvent.serverErrorCode(): String {
    // For AppApiError only the first entry counts; a null or empty list gives "". Example:
    // "4042:detail" becomes "4042".
    val errorCode = when (val data = errorMessage.customData) {
        is ApiError.AppApiError -> data.errors?.getOrNull(0)?.errorCode.orEmpty()
        is ApiError.UnifyIdApiError -> data.errorCode.orEmpty()
        else -> ""
    }
    return errorCode.substringBefore(":")
}

fun RestErrorEvent.getApiIdentity(): Int? {
    return this.apiCallBack?.code
}

fun RestErrorEvent.needResolveError(errorCodeList: List<String>): Boolean {
    return errorCodeList.contains(serverErrorCode())
}

fun RestErrorEvent.isAuthenticationError(): Boolean {
    return errorCode == 401

}

/**
 * Needs both 401 and server code 4042, so it is a narrower case of isAuthenticationError.
 */
fun RestErrorEvent.isDisabledAccountError():Boolean{
    return (errorCode == 401&&
            serverErrorCode() == "4042")
}

fun RestErrorEvent.isRegistrationCardError():Boolean{

    return !isAuthenticationError()&&errorCode in Constants.errorCodeRange
}

fun RestErrorEvent.isMaintenanceError():Boolean{
    return errorCode == -100
}
