/*
 * Drives a Cognito sign-in with a known password. When the SDK asks for authentication details, it
 * gets an AuthenticationDetails built from the stored password and is told to continue. The
 * outcome reaches the caller through the success or failure lambda. The success lambda gets only
 * the session, and the device passed with it is dropped. Challenge and MFA requests are received,
 * but this handler takes no action on them.
 */
package com.ixderix.passport.callbacks

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler

class LoginAuthenticationCallBack(private val userId: String,
                                  private val password: String?,
                                  private val onSuccessBlock: (cognitoUserSession: CognitoUserSession?) -> Unit,
                                  private val onFailureBlock: (exception: Exception?) -> Unit) : AuthenticationHandler {

    /**
     * Uses the username passed in by the SDK, not the constructor's userId. With a null
     * continuation, nothing is set or continued.
     */
    private fun continueAuthentication(continuation: AuthenticationContinuation?, username: String?) {

        val authenticationDetails = AuthenticationDetails(username, this.password, null)
        // The details are set before continueTask, which resumes the sign-in with them.
        continuation?.setAuthenticationDetails(authenticationDetails)
        continuation?.continueTask()
    }

    override fun onSuccess(cognitoUserSession: CognitoUserSession?, cognitoDevice: CognitoDevice?) {
        onSuccessBlock(cognitoUserSession)
    }

    override fun getAuthenticationDetails(authenticationChallengeContinuation: AuthenticationContinuation?, userId: String?) {
        continueAuthentication(authenticationChallengeContinuation, userId)
    }

    override fun authenticationChallenge(continuation: ChallengeContinuation?) {
    }

    override fun getMFACode(continuation: MultiFactorAuthenticationContinuation?) {
    }

    override fun onFailure(ex: Exception?) {
        onFailureBlock(ex)
    }
}
