/*
 * Spring RestTemplate interceptor that sends the Android CookieManager's cookies for the request
 * URI, logs the request, runs it, then copies status and headers into the call wrapper that
 * InfoClientHttpResponse finds for the current call. Set-Cookie values from the server are stored
 * back under the same URI, so later requests to it carry them. Responses are logged with JSON
 * bodies pretty-printed, and cookie headers are masked by printableHeader.
 */
package com.ixderix.passport.apis.remote

import android.webkit.CookieManager
import org.json.JSONObject
import org.springframework.http.HttpRequest
import org.springframework.http.client.ClientHttpRequestExecution
import org.springframework.http.client.ClientHttpRequestInterceptor
import org.springframework.http.client.ClientHttpResponse
import org.springframework.util.FileCopyUtils
import timber.log.Timber


class HandleCookieInterceptor : ClientHttpRequestInterceptor {
    private val cookieManager = CookieManager.getInstance()!!
    override fun intercept(request: HttpRequest, body: ByteArray, execution: ClientHttpRequestExecution): ClientHttpResponse {

        // Any existing Cookie header is replaced, not appended to, and is left as it was when the
        // manager holds nothing for this URI.
        cookieManager.getCookie(request.uri.toString())?.let {
            request.headers.set("Cookie", it)
        }

        // to print the request
        Timber.i("REQUEST: URI: ${request.uri}")
        Timber.i("\tHEADERS:\n${request.headers.entries.map { "\t\t${printableHeader(it)}" }.joinToString("\n")}")
        // A body that parses as a JSON object is logged with four-space indentation; anything
        // else, including an empty body, is logged as raw text.
        var requestBody = try {
            JSONObject(String(body)).toString(4)
        } catch (e: Exception) {
            String(body)
        }
        Timber.i("\tBODY: $requestBody")

        //execute this request
        val response = execution.execute(request, body)
        val rapperResponse = InfoClientHttpResponse(response, request)
        // get the wrapper of the current call
        val wrapper = rapperResponse.apiCallWrapper
        // Null when no wrapper is found for the current call; then only cookie storage and logging
        // happen.
        wrapper?.apply {
            setStatusCode(response.statusCode)
            setSingleValueHeaders(response.headers.toSingleValueMap())
            setResponseHeaders(response.headers)  // all headers from server
        }
        // store cookies sent by the server
        response.headers["Set-Cookie"]?.forEach {
            cookieManager.setCookie(request.uri.toString(), it)
        }
        // to print the response
        val responseBody = try {
            String(FileCopyUtils.copyToByteArray(response.body))
        } catch (e: Exception) {
            Timber.d(e, "response body read error")
            ""
        }

        Timber.i("RESPONSE: URI: ${request.uri}")
        Timber.i("\tSTATUS: ${response.rawStatusCode}")
        Timber.i("\tHEADERS:\n${response.headers.entries.map { "\t\t${printableHeader(it)}" }.joinToString("\n")}")
        try {
            Timber.i("\tBODY: ${JSONObject(responseBody).toString(4)}")
        } catch (e: Exception) {
            Timber.i("\tBODY: non json object")
        }

        return rapperResponse

    }

    // cookie values are session secrets, so they are not written to the log
    private fun printableHeader(entry: Map.Entry<String, List<String>>): String =
        if (entry.key.equals("Cookie", ignoreCase = true) || entry.key.equals("Set-Cookie", ignoreCase = true)) {
            "${entry.key}=[hidden]"
        } else {
            entry.toString()
        }

}
