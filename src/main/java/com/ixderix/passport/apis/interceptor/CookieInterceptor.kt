/*
 * Shares cookies between the Android WebView cookie store and OkHttp calls. Before a request goes
 * out, the cookies stored for its URL are added as a Cookie header. After the response arrives,
 * each Set-Cookie header is written back to the store under the request URL. A redirect whose
 * Location carries a code query parameter is then turned into a 200 response with that code as its
 * body.
 */
package com.ixderix.passport.apis.interceptor

import android.webkit.CookieManager
import com.ixderix.passport.extensions.getQueryParam
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class CookieInterceptor : Interceptor {
    private val cookieManager: CookieManager = CookieManager.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val cookies = cookieManager.getCookie(request.url.toUrl().toString())
        // A null or blank cookie string leaves the request unchanged.
        if (!cookies.isNullOrBlank()) {
            request = request.newBuilder()
                .addHeader("Cookie", cookies)
                .build()
        }

        val response = chain.proceed(request)

        val headers = response.headers("Set-Cookie")
        headers.forEach {
            cookieManager.setCookie(request.url.toUrl().toString(), it)
        }

        // A redirect carrying a "code" query parameter is turned into a 200 response whose body is that code
        if (response.isRedirect) {
            val location = response.header("Location")
            val code = location?.getQueryParam("code")
            if (code != null) {
                // The redirect's body is closed because the new response replaces it; the builder
                // still copies its headers, including Location.
                response.close()
                return response.newBuilder()
                    .code(200)
                    .body(code.toResponseBody(null))
                    .build()
            }
        }

        return response
    }
}
