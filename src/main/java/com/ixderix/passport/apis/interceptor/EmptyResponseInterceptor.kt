/*
 * Reports an empty 200 response as 204 No Content, so that callers can treat it as having no body.
 */
package com.ixderix.passport.apis.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class EmptyResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // An empty 200 response is reported as 204 No Content
        var resp = response
        // peekBody(1) reads at most one byte without consuming the body, so the caller can still
        // read all of it.
        if (resp.peekBody(1).string().isEmpty() && resp.code == 200) {
            resp = resp.newBuilder().code(204).build()
        }

        return resp
    }
}
