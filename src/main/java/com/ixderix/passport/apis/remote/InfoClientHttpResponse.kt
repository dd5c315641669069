/*
 * Wraps a ClientHttpResponse, handing every response call straight to it, and adds apiCallWrapper,
 * which takes TaskHelper's request first and falls back to its responese value.
 */
package com.ixderix.passport.apis.remote

import com.ixderix.passport.apis.base.DataCallWrapper
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpRequest
import org.springframework.http.HttpStatus
import org.springframework.http.client.ClientHttpResponse
import java.io.InputStream

class InfoClientHttpResponse(private val response: ClientHttpResponse, request: HttpRequest) : ClientHttpResponse {
    override fun getHeaders(): HttpHeaders = response.headers

    override fun getRawStatusCode(): Int = response.rawStatusCode

    override fun getStatusCode(): HttpStatus = response.statusCode

    override fun getStatusText(): String = response.statusText

    override fun close() {
        response.close()
    }

    override fun getBody(): InputStream = response.body

    /**
     * Looked up again on each read, so it reflects TaskHelper's state at that moment.
     */
    val apiCallWrapper: DataCallWrapper<Any>?
        get() = TaskHelper.getRequest() ?: TaskHelper.responese

}
