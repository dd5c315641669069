package com.ixderix.passport.apis.remote

import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.serverErrorCode

/**
 * Null when the event has no originating call.
 */
fun RestErrorEvent.getApiIdentity(): Int? {
    return this.apiCallBack?.apiIdentity
}

fun RestErrorEvent.needResolveError(errorCodeList: List<String>): Boolean {
    return errorCodeList.contains(serverErrorCode())
}

fun RestErrorEvent.isAuthenticationError(): Boolean {
    return errorCode == 401

}

/**
 * Narrower than isAuthenticationError: a 401 whose server error code is also "4042".
 */
fun RestErrorEvent.isDisabledAccountError():Boolean{
    return (errorCode == 401&&
            serverErrorCode() == "4042")
}

fun RestErrorEvent.isRegistrationCardError():Boolean{

    // A 401 never counts here, even if Constants lists it as a registration card code.
    return !isAuthenticationError()&&Constants.instance.isRegistrationCardErrorCode(errorCode)
}

fun RestErrorEvent.isMaintenanceError():Boolean{
    return errorCode == -100
}
