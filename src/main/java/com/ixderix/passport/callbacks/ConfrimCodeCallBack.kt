/*
 * Adapts a Cognito GenericHandler, used for confirming a code, to two lambdas; failure passes the
 * exception through, which may be null.
 */
package com.ixderix.passport.callbacks

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler

class ConfrimCodeCallBack(
        private val onSuccessBlock: () -> Unit,
        private val onFailureBlock: (exception: Exception?) -> Unit) : GenericHandler {

    override fun onSuccess() {
        onSuccessBlock()
    }

    override fun onFailure(exception: Exception?) {
        onFailureBlock(exception)
    }
}
