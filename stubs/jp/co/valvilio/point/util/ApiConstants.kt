// Stand-in for the partner point SDK's process-wide API settings (outside SDK code): the values the
// manager sets at start-up and the requests read. serverUrl() applies the setting `passport.server`
// (scheme+host+port of a URL replaced, path kept; unset, the URL stays) where the SDK picks a base URL.
package jp.co.valvilio.point.util

object ApiConstants {
    @JvmStatic var isStaging: Boolean = false
    @JvmStatic var isDebug: Boolean = false
    @JvmStatic var platform: String = "AndroidNative"
    @JvmStatic var gatewayUrl: String = "https://gateway-api.example"
    @JvmStatic var memberId: String = ""
    @JvmStatic var appKey: String = ""
    @JvmStatic var appVersion: Int = 0
    @JvmStatic val apiKey: String get() = appKey
    @JvmStatic val clientId: String get() = AuthConfig.clientId

    @JvmStatic
    fun serverUrl(url: String): String {
        val server = System.getProperty("passport.server")?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: return url
        val origin = Regex("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*").find(url) ?: return url
        return server + url.substring(origin.range.last + 1)
    }
}
