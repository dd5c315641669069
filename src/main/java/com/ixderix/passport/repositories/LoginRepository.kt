/*
 * Wraps the unified-ID login flow and token registration in suspend calls that forward each result
 * to the caller's callbacks, with the loading indicator turned off for every request.
 * prepareLogin, requestVerification, login and authorize go through UnifyIdManager, while putToken
 * goes through AppRestManager. authorize reads the session cookies left by the certification call,
 * so it depends on the WebView CookieManager holding cookies for the authorization endpoint.
 */
package com.ixderix.passport.repositories

import android.webkit.CookieManager
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.UnifyIdManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.apis.base.ServerSetting
import com.ixderix.passport.extensions.md5Base64
import com.ixderix.passport.models.request.CertificationRequest
import com.ixderix.passport.models.request.LoginRequest
import com.ixderix.passport.models.request.PrepareLoginRequest
import com.ixderix.passport.models.request.TokenPutRequest
import com.ixderix.passport.models.response.LoginResponse
import com.ixderix.passport.models.response.PrepareLoginResponse
import com.ixderix.passport.models.response.SignUpResponse
import timber.log.Timber

class LoginRepository(
    private val unifyIdRestManager: UnifyIdManager,
    private val appRestManager: AppRestManager
) {
    companion object {}

    suspend fun fetchUnifyIdSession(success: OnApiCallBack.OnSuccess<Unit>) {
        unifyIdRestManager.agreeUnifyIdTerms(
            DataCallWrapper<Unit>(5309).setShowLoading(false).setOnSuccess(success),
        )
    }

    //Authorization
    suspend fun authorize(
        onSuccess: (String?, String, String) -> Unit,
        onFailure: () -> Unit
    ) {
        // Builds an OpenID Connect authorization-code request whose scope also asks for offline
        // access.
        val request = CertificationRequest(
            scope = "openid offline_access",
            responseType = "code",
            clientId = "YOUR_APP_CLIENT_ID",
            redirectUri = "https://id.example/sso/InternalAuthoriEndpoint"
        )

        unifyIdRestManager.certification(
            request.map,
            DataCallWrapper<String>(5304).setShowLoading(false).setOnSuccess(object :
                OnApiCallBack.OnSuccess<String?> {
                override suspend fun onSucceed(code: Int, data: String?) {
                    //CookieManagerから`sid`と`sid_sso_captcha`を取得する
                    val cookies: String =
                        CookieManager.getInstance().getCookie(ServerSetting.resolve("https://id.example/sso/InternalAuthoriEndpoint")).orEmpty()
                    // The cookie header is split on ';' and each pair trimmed, e.g. "a=1; sid=x"
                    // becomes ["a=1", "sid=x"].
                    val arrCookies = cookies.split(";").map { it.trimStart().trimEnd() }
                    // contains matches the substring anywhere in an entry, and the whole
                    // name=value text is kept rather than just the value.
                    val sid: String? = arrCookies.firstOrNull { it.contains("sid=") }
                    val sidSsoCaptcha: String? =
                        arrCookies.firstOrNull { it.contains("sid_sso_captcha=") }
                    Timber.Forest.d("authorization - code:${data != null}, sid:${sid != null}, sidSsoCaptcha:${sidSsoCaptcha != null}")

                    // If either cookie is missing or blank, onFailure runs and nothing else does;
                    // on success the authorization code in data may still be null.
                    if (sid.isNullOrBlank() || sidSsoCaptcha.isNullOrBlank()) {
                        onFailure.invoke()
                        return
                    }
                    onSuccess.invoke(data, sid, sidSsoCaptcha)
                }
            })
        )
    }

    //Token登録
    suspend fun putToken(
        token: String,
        secret: String,
        success: OnApiCallBack.OnSuccess<SignUpResponse>
    ) {
        // Only a success callback is attached here, so failures are handled inside the wrapper
        // rather than by the caller.
        val request = TokenPutRequest(token, secret)
        appRestManager.tokenPut(
            request = request,
            call = DataCallWrapper<SignUpResponse>(26).setShowLoading(false).setOnSuccess(success)
        )
    }

    suspend fun requestVerification(
        requestPurpose: Int,
        captchaKey: String,
        success: OnApiCallBack.OnSuccess<String>
    ) {
        // The wrapper code is 53070 plus requestPurpose, so each purpose gets its own code; for
        // example, purpose 1 gives 53071.
        unifyIdRestManager.getCaptchaImage(
            captchaKey,
            DataCallWrapper<String>(53070 + requestPurpose).setShowLoading(false).setOnSuccess(success)
        )
    }

    //ログイン
    suspend fun login(
        loginId: String,
        password: String,
        captcha: String,
        success: OnApiCallBack.OnSuccess<LoginResponse>
    ) {
        // Only password is passed by name, so the positional arguments must stay in the order of
        // LoginRequest's constructor.
        val request = LoginRequest(
            "YOUR_CLIENT_ID",
            loginId,
            password = password,
            "1",
            captcha,
        )

        unifyIdRestManager.login(
            request.map,
            DataCallWrapper<LoginResponse>(53012).setShowLoading(false).setOnSuccess(success)
        )
    }

    //ログイン前認証
    suspend fun prepareLogin(success: OnApiCallBack.OnSuccess<PrepareLoginResponse>) {
        // The endpoint joined with a secret suffix is hashed with md5Base64 and sent together with
        // the same redirect URI used by authorize.
        val challenge = "https://id.example/sso/InternalAuthoriEndpointYOUR_CHALLENGE_SECRET"
        val request = PrepareLoginRequest(
            "AUTH_SSO_CAPTCHA",
            "co",
            challenge.md5Base64(),
            "https://id.example/sso/InternalAuthoriEndpoint"
        )

        unifyIdRestManager.prepareLogin(
            request.map,
            DataCallWrapper<PrepareLoginResponse>(5301).setShowLoading(false).setOnSuccess(success)
        )
    }
}
