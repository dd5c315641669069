// Stand-in for the in-house sign-in SDK's login helper (outside code; sign-in gets a plain stand-in
// that lets the code run): it keeps the tokens handed over by the host app for this process.
package jp.co.valvilio.sdtd.user.util

object LoginHelper {
    interface AuthCallback<T> {
        fun onAuthSuccess(result: T?)
        fun onAuthError(exc: Exception)
    }

    @Volatile
    var accessToken: String? = null
        private set
    @Volatile
    var refreshToken: String? = null
        private set

    @JvmStatic
    fun saveToken(accessToken: String, refreshToken: String, callback: AuthCallback<Void>?) {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
        callback?.onAuthSuccess(null)
    }

    @JvmStatic
    fun logout(callback: AuthCallback<Void>?) {
        accessToken = null
        refreshToken = null
        callback?.onAuthSuccess(null)
    }
}
