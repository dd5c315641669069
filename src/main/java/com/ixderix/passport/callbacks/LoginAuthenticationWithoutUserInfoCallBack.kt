/*
 * Handles a Cognito sign-in that must complete without supplying credentials. Any success passes
 * the session to the caller, while a request for authentication details is treated as a failure.
 * Challenge and MFA requests are ignored.
 */
package com.ixderix.passport.callbacks

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoNotAuthorizedException
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler

class LoginAuthenticationWithoutUserInfoCallBack(private val onSuccessBlock: (cognitoUserSession: CognitoUserSession?) -> Unit,
                                  private val onFailureBlock: (exception: Exception?) -> Unit) : AuthenticationHandler {

    override fun onSuccess(cognitoUserSession: CognitoUserSession?, cognitoDevice: CognitoDevice?) {
        onSuccessBlock(cognitoUserSession)
    }

    /**
     * No credentials are held here, so the continuation is left unused. Instead, the caller gets a
     * CognitoNotAuthorizedException with a fixed message, through the same lambda as SDK failures.
     */
    override fun getAuthenticationDetails(authenticationChallengeContinuation: AuthenticationContinuation?, userId: String?) {
        onFailureBlock(CognitoNotAuthorizedException("Authentication Failed"))
    }

    override fun authenticationChallenge(continuation: ChallengeContinuation?) {
    }

    override fun getMFACode(continuation: MultiFactorAuthenticationContinuation?) {
    }

    override fun onFailure(ex: Exception?) {
        onFailureBlock(ex)
    }
}
