/*
 * Exchanges an OpenID authorization response for tokens through AppAuth. It wraps the returned
 * access, refresh and ID tokens in a TokenData and saves them in a coroutine tied to the
 * activity's lifecycle. A null token response shows a connection error instead.
 */
package jp.co.valvilio.point.view.auth

import androidx.lifecycle.lifecycleScope
import jp.co.valvilio.point.data.repository.TokenDataRepositoryImpl
import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.model.auth.TokenData
import jp.co.valvilio.point.util.AuthConfig
import jp.co.valvilio.point.util.saveToken
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService

class TokenExchanger(
    private val context: RPCInitActivity,
    private val authService: AuthorizationService
) {
    /**
     * AuthConfig is initialized and then configured in the constructor, so this has already
     * happened before authorize can be called.
     */
    init {
        AuthConfig.initialize()
        AuthConfig.configure()
    }

    fun authorize(response: AuthorizationResponse, activity: RPCInitActivity) {
        val tokenRequest = response.createTokenExchangeRequest()
        // The error argument of the callback is ignored, so only a null token response leads to
        // the failure path.
        authService.performTokenRequest(tokenRequest) { tokenResponse, _ ->
            if (tokenResponse != null) {
                val tokenData =  TokenData(1, tokenResponse.accessToken, tokenResponse.refreshToken, "Not_Available", idToken = tokenResponse.idToken)
                val tokenDataRepository = TokenDataRepositoryImpl()
                val appDatabase = AppDatabase.getInstance(context)
                val tokenManager = TokenManager(context,tokenDataRepository)
                // Saving runs in the activity's lifecycleScope, so it is cancelled if that
                // activity is destroyed before it finishes.
                activity.lifecycleScope.launch { saveToken(tokenManager, tokenData, appDatabase, activity) }

             } else {
                 activity.showConnectionError()
             }
        }
    }
}
