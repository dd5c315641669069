/*
 * Adapts Cognito's forgot-password handler to three lambdas supplied by the caller, so each SDK
 * callback forwards its argument, a nullable continuation or exception, unchanged to the matching
 * block.
 */
package com.ixderix.passport.callbacks

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler

class ForgotPasswordCallBack(private val onSuccessBlock: () -> Unit, private val onFailedBlock: (exception: Exception?) -> Unit, private val getResetCodeBlock: (continuation: ForgotPasswordContinuation?) -> Unit) :
        ForgotPasswordHandler {

    override fun getResetCode(continuation: ForgotPasswordContinuation?) {
        getResetCodeBlock.invoke(continuation)
    }

    override fun onFailure(exception: Exception?) {
        onFailedBlock.invoke(exception)
    }

    override fun onSuccess() {
        onSuccessBlock.invoke()
    }
}
