/*
 * Adapts a Cognito VerificationHandler, used when a confirmation code is resent, to two lambdas.
 */
package com.ixderix.passport.callbacks

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler

class ResendConfirmCodeCallBack(
        private val onSuccessBlock: () -> Unit,
        private val onFailureBlock: (exception: Exception?) -> Unit) : VerificationHandler {
    /**
     * The delivery details are discarded, so success carries no data.
     */
    override fun onSuccess(cognitoUserCodeDeliveryDetails: CognitoUserCodeDeliveryDetails) {
        onSuccessBlock()
    }

    override fun onFailure(exception: Exception?) {
        onFailureBlock(exception)
    }
}
