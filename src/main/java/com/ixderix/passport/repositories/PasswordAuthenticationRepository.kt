/*
 * Sends a password login request through the rest manager. It places the caller's user ID and
 * password among fixed values for the type, a device code, a token, the return URL and the store.
 * Errors are never handled locally, because the flag is fixed to false.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.extensions.md5Base64
import com.ixderix.passport.models.request.PasswordAuthenticationRequest
import com.ixderix.passport.models.response.PasswordAuthenticationResponse

open class PasswordAuthenticationRepository(
    protected val appRestManager: AppRestManager
) {
    suspend fun authenticatePassword(
        userId: String,
        password: String,
        success: OnApiCallBack.OnSuccess<PasswordAuthenticationResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // The token input is a fixed string made from the return URL followed by more literal
        // text. Nothing from the user or the password enters it.
        appRestManager.passwordAuthentication(
            PasswordAuthenticationRequest(
                userId,
                "AUTH_SSO",
                "co",
                // Token derived from the return URL, a salt and the device code
                "https://auth.example/sso/InternalAuthoriEndpointYOUR_SIGNATURE_SALTco".md5Base64(),
                "https://auth.example/sso/InternalAuthoriEndpoint",
                password = password,
                "sample-store"
            ),
            DataCallWrapper<PasswordAuthenticationResponse>(32)
                .setHandleErrorLocally(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }
}
