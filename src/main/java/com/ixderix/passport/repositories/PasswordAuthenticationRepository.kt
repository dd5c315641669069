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
        appRestManager.passwordAuthentication(
            PasswordAuthenticationRequest(
                userId = userId,
                opeCode = "AUTH_SSO",
                deviceNo = "co",
                // Token derived from the return URL, a salt and the device code
                signatureToken = "https://auth.example/sso/InternalAuthoriEndpointYOUR_SIGNATURE_SALTco".md5Base64(),
                returnUrl = "https://auth.example/sso/InternalAuthoriEndpoint",
                password = password,
                system = "sample-store"
            ),
            DataCallWrapper<PasswordAuthenticationResponse>(32)
                .setHandleErrorLocally(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }
}
