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
    companion object

    /**
     * Sends the SSO identifiers and both tokens to the app API. success may be null, so a caller
     * can react to failure alone.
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
     * This variant takes no tokens. It sends the email address, DMID and its password alongside
     * the SSO identifiers.
     */
    suspend fun registerAuthInfoNoToken(
        ssoId: String,
        ssoName: String,
        emailAddress: String,
        settingDmid: String,
        dmidPassword: String,
        success: OnApiCallBack.OnSuccess<RegisterAuthInfoNoTokenResponse>?,
        failed: OnApiCallBack.OnFailed
    ) {
        val param = RegisterAuthInfoNoTokenRequest(
            ssoId,
            ssoName,
            emailAddress,
            settingDmid,
            dmidPassword
        )

        appRestManager.registerAuthInfoNoToken(param, DataCallWrapper<RegisterAuthInfoNoTokenResponse>(33).apply {
            setHandleErrorLocally(false)
            setOnSuccess(success)
            setOnFailed(failed)
        })
    }

    suspend fun sendSignupMail(
        mailAddress: String,
        success: OnApiCallBack.OnSuccess<SendSignupMailResponse>?,
        failed: OnApiCallBack.OnFailed
    ) {
        val param = SendSignupMailRequest(
            mailAddress,
            "0"
        )

        // This request goes through UnifyIdManager, while every other call in this class uses
        // AppRestManager.
        unifyIdRestManager.sendSignupMail(param, DataCallWrapper<SendSignupMailResponse>(5006).apply {
            setHandleErrorLocally(false)
            setOnSuccess(success)
            setOnFailed(failed)
        })
    }

    suspend fun signUp(
        dmid: String,
        password: String,
        email: String,
        pref: AppPref,
        success: OnApiCallBack.OnSuccess<SignUpResponse>?,
        failed: OnApiCallBack.OnFailed
    ) {
        // deviceId is taken from pref through getOrCreatePaymentCardDeviceId when the request is
        // built.
        val param = SignUpRequest(
            dmid,
            password = password,
            email,
            deviceId = pref.getOrCreatePaymentCardDeviceId()
        )

        appRestManager.signUpDMID(param, DataCallWrapper<SignUpResponse>(27).apply {
            // signUp is the only call in this class that passes true here; the other three pass
            // false, so their failures are handled differently.
            setHandleErrorLocally(true)
            setOnSuccess(success)
            setOnFailed(failed)
        })
    }
}
