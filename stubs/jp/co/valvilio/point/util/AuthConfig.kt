// Stand-in for the partner point SDK's OpenID sign-in settings (outside SDK code). A plain stand-in:
// the authorization and token endpoints are the login host's, pointed by `passport.server`.
package jp.co.valvilio.point.util

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.connectivity.ConnectionBuilder

object AuthConfig {
    private const val LOGIN_PROD_URL = "https://login.account.partner.example"
    private const val LOGIN_STG_URL = "https://stg.login.account.partner.example"

    @JvmStatic var clientId: String = ""
    private var loginHost: String = LOGIN_PROD_URL

    @JvmStatic
    fun initialize() {
        loginHost = ApiConstants.serverUrl(if (ApiConstants.isStaging) LOGIN_STG_URL else LOGIN_PROD_URL)
    }

    @JvmStatic
    fun configure() {
        if (clientId.isEmpty()) clientId = ApiConstants.memberId
    }

    @JvmStatic
    fun serviceConfiguration(): AuthorizationServiceConfiguration {
        initialize()
        return AuthorizationServiceConfiguration(
            Uri.parse("$loginHost/authorize"), Uri.parse("$loginHost/token")
        )
    }

    @JvmStatic
    fun loginConfiguration(): AuthorizationServiceConfiguration {
        initialize()
        return AuthorizationServiceConfiguration(
            Uri.parse("$loginHost/authorize?prompt=login"), Uri.parse("$loginHost/token")
        )
    }

    /**
     * The sign-in service's settings: its requests may go to the login host over plain HTTP too (the
     * stand-in login host that `passport.server` names).
     */
    @JvmStatic
    fun appAuthConfiguration(): AppAuthConfiguration = AppAuthConfiguration.Builder()
        .setConnectionBuilder(ConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection })
        .build()

    @JvmStatic
    fun redirectUri(): String = "jp.co.valvilio.pointpartner://oauth2redirect"
}
