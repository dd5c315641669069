/*
 * Handles the outcome of a Cognito sign-up and routes it to one of three caller lambdas. onSuccess
 * gets the user name when the account is already confirmed, onConfirm gets name and password when
 * a confirmation code is still needed, and onFailed gets other errors. A sign-up rejected because
 * the name exists becomes a code resend, after which onConfirm runs as for a new user.
 */
package com.ixderix.passport.callbacks

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import com.ixderix.passport.utils.AWSCognitoUtils
import timber.log.Timber

class SignUpCallBack(
        private val awsUtils: AWSCognitoUtils,
        val userName: String,
        val password: String,
        private val onSuccess: (String) -> Unit,
        val onConfirm: (String, String) -> Unit,
        val onFailed: (Exception?) -> Unit): SignUpHandler {

    private fun invokeOnConfirm() {
        onConfirm(userName, password)
    }

    private fun resendConfirmCode() {

        // A failed resend reports through onFailed, the same path as other sign-up errors.
        awsUtils.getCognitoUser(userName)
                .resendConfirmationCodeInBackground(object : VerificationHandler {
                    override fun onSuccess(details: CognitoUserCodeDeliveryDetails?) {
                        onConfirm(userName, password)
                    }

                    override fun onFailure(e: Exception?) {
                        e?.printStackTrace()
                        onFailed(e)
                    }
                })
    }

    override fun onSuccess(user: CognitoUser?, signUpResult: SignUpResult?) {
        Timber.d("SignUpCallBack.onSuccess")
        // A null result or null flag counts as unconfirmed, so it leads to the confirm step.
        val userConfirmed = signUpResult?.userConfirmed == true
        if (userConfirmed) {
            onSuccess(userName)
        } else {

            invokeOnConfirm()
        }
    }

    override fun onFailure(e: Exception?) {
        Timber.d(e, "SignUpCallBack.onFailure")
        // A null exception calls no lambda at all.
        e?.let {
            // An already registered user gets a new confirmation code instead of an error
            if (it is UsernameExistsException) {

                resendConfirmCode()

            } else {

                onFailed(it)
            }
        }
    }
}
