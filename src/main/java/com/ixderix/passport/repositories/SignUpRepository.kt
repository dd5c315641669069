/*
 * Builds request objects for sign-up and for registering authentication info, then sends each one
 * with the caller's callbacks attached to a DataCallWrapper. The sign-up mail goes through
 * UnifyIdManager, and every other call goes through AppRestManager. The methods hold no state and
 * do not call one another, so the caller decides the order of mail, sign-up and registration.
 * confirmCode and onetimeTid are passed through unchanged.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.UnifyIdManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.models.request.RegisterAuthInfoNoTokenRequest
import com.ixderix.passport.models.request.RegisterAuthInfoRequest
import com.ixderix.passport.models.request.SendSignupMailRequest
import com.ixderix.passport.models.request.SignUpRequest
import com.ixderix.passport.models.response.RegisterAuthInfoNoTokenResponse
import com.ixderix.passport.models.response.SendSignupMailResponse
import com.ixderix.passport.models.response.SignUpResponse
import com.ixderix.passport.utils.AppPref

class SignUpRepository(
    private val unifyIdRestManager: UnifyIdManager,
    private val appRestManager: AppRestManager
) {
    companion object {}

    /**
     * Sends the SSO id, name and both tokens in one RegisterAuthInfoRequest. The success type is
     * Unit, so the caller gets a status code but no response object.
     */
    suspend fun registerAuthInfo(
        ssoId: String,
        ssoName: String,
        accessToken: String,
        idToken: String,
        success: OnApiCallBack.OnSuccess<Unit>?,
        failed: OnApiCallBack.OnFailed
    ) {
        val param = RegisterAuthInfoRequest(
            ssoId,
            ssoName,
            accessToken,
            idToken
        )

        appRestManager.registerAuthInfo(param, DataCallWrapper<Unit>(28).apply {
            setHandleErrorLocally(false)
            setOnSuccess(success)
            setOnFailed(failed)
        })
    }

    /**
     * Registers with customer id, device id and password plus the confirmCode and onetimeTid pair
     * instead of SSO tokens, and returns a typed response.
     */
    suspend fun registerAuthInfoNoToken(
        customerId: String,
        deviceId: String,
        password: String,
        confirmCode: String,
        onetimeTid: String,
        onSuccess: OnApiCallBack.OnSuccess<RegisterAuthInfoNoTokenResponse>?,
        onFailed: OnApiCallBack.OnFailed
    ) {
        val param = RegisterAuthInfoNoTokenRequest(
            customerId,
            deviceId,
            password,
            confirmCode,
            onetimeTid
        )

        appRestManager.registerAuthInfoNoToken(param, DataCallWrapper<RegisterAuthInfoNoTokenResponse>(33).apply {
            setHandleErrorLocally(false)
            setOnSuccess(onSuccess)
            setOnFailed(onFailed)
        })
    }

    suspend fun sendSignupMail(
        mailAddress: String,
        success: OnApiCallBack.OnSuccess<SendSignupMailResponse>?,
        failed: OnApiCallBack.OnFailed
    ) {
        // Only the mail address varies per call; the second request field is always the fixed
        // string shown.
        val param = SendSignupMailRequest(
            mailAddress,
            "0"
        )

        unifyIdRestManager.sendSignUpMail(param, DataCallWrapper<SendSignupMailResponse>(5006).apply {
            setHandleErrorLocally(false)
            setOnSuccess(success)
            setOnFailed(failed)
        })
    }

    suspend fun signUp(
        password: String,
        confirmCode: String,
        onetimeTid: String,
        appPref: AppPref,
        onSuccess: OnApiCallBack.OnSuccess<SignUpResponse>?,
        onFailed: OnApiCallBack.OnFailed
    ) {
        // deviceId is taken from appPref through getOrCreatePaymentCardDeviceId when the request is
        // built.
        val param = SignUpRequest(
            password,
            confirmCode,
            onetimeTid,
            deviceId = appPref.getOrCreatePaymentCardDeviceId()
        )

        appRestManager.signUpDMID(param, DataCallWrapper<SignUpResponse>(27).apply {
            // signUp is the only call in this class that passes true to setHandleErrorLocally; the
            // other three pass false.
            setHandleErrorLocally(true)
            setOnSuccess(onSuccess)
            setOnFailed(onFailed)
        })
    }
}
