/*
 * Failure callback that maps every failure to OtherRestApiError and passes the ErrorData code
 * string as the second argument to onRegisterError; the integer code is not forwarded.
 */
package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData

import com.ixderix.passport.models.RegisterCreditCardErrorType

internal class RegisterErrorCallback(private val onRegisterError: (RegisterCreditCardErrorType, String?) -> Unit): OnApiCallBack.OnFailed {
    override fun onFailed(code: Int, errorData: ErrorData) {
        onRegisterError(RegisterCreditCardErrorType.OtherRestApiError, errorData.code)
    }
}
