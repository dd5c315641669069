// Stand-in for the partner point SDK's login-server client authentication (outside SDK code):
// HTTP Basic with the client id and the app key.
package jp.co.valvilio.point.util

import android.util.Base64

object AuthHeaderProvider {
    @JvmStatic
    fun authorizationHeader(): String =
        "Basic " + Base64.encodeToString("${AuthConfig.clientId}:${ApiConstants.appKey}".toByteArray(), Base64.NO_WRAP)
}
