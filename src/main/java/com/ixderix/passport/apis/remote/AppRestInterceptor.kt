/*
 * Request interceptor that logs each request and then executes it. The raw response is wrapped in
 * InfoClientHttpResponse. When the request carries a call wrapper, the status and headers are
 * recorded on it. Finally the response body is read and logged, and the wrapped response is
 * returned to the rest of the chain.
 */
package com.ixderix.passport.apis.remote

import java.io.IOException
import org.springframework.http.HttpRequest
import org.springframework.http.client.ClientHttpRequestExecution
import org.springframework.http.client.ClientHttpRequestInterceptor
import org.springframework.http.client.ClientHttpResponse
import org.springframework.util.FileCopyUtils
import timber.log.Timber

class AppRestInterceptor : ClientHttpRequestInterceptor {

    @Throws(IOException::class)
    override fun intercept(requestx: HttpRequest,
                           body: ByteArray,
                           execution: ClientHttpRequestExecution): ClientHttpResponse {
        Timber.e("REQUEST: URI: " + requestx.uri
                + "\n\tHEADERS: " + requestx.headers
                + "\n\tBODY: " + String(body))

        val execResp: ClientHttpResponse = execution.execute(requestx, body)

        // The call wrapper is looked up through this wrapper, which is built from the request.
        val response = InfoClientHttpResponse(execResp, requestx)

        val wrapper = response.apiCallWrapper
        if (wrapper != null) {
            wrapper.setStatusCode(execResp.statusCode)
            wrapper.setSingleValueHeaders(execResp.headers.toSingleValueMap())
            wrapper.setResponseHeaders(execResp.headers)
        }

        var readBody = ""
        try {
            // If reading fails, the error is only logged and the body is logged as empty; the
            // request itself still returns normally.
            readBody = String(FileCopyUtils.copyToByteArray(execResp.body))
        } catch (e: Exception) {
            Timber.d(e, "response body read error")
        }

        Timber.e("RESPONSE: URI: " + requestx.uri
                + "\n\tSTATUS: " + execResp.rawStatusCode
                + "\n\tHEADERS: " + execResp.headers
                + "\n\tBODY: " + readBody)

        return response
    }
}
