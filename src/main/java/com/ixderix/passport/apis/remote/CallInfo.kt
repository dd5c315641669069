package com.ixderix.passport.apis.remote

import android.net.Uri
import com.ixderix.passport.apis.base.DataCallWrapper
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.runBlocking
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpStatus

/**
 * What the Spring layer (interceptors, error handlers, BaseRestManager) records about the current
 * call of a DataCallWrapper: status, headers, the options the error handlers read and the redirect
 * listener. Kept beside the wrapper and dropped with it.
 */
internal class CallInfo {
    var startedAt = 0L
    var retried = false
    var statusCode: HttpStatus? = null
    var singleValueHeaders: Map<String, String>? = null
    var responseHeaders: HttpHeaders? = null
    var tag: Any? = null
    var extraStatusFlag: Int? = null
    var ignoreUnauthorizedError = false
    var onRedirect: ((Uri?) -> Unit)? = null
}

private val callInfos: MutableMap<DataCallWrapper<*>, CallInfo> = Collections.synchronizedMap(WeakHashMap())

private fun DataCallWrapper<*>.info(): CallInfo = synchronized(callInfos) {
    callInfos.getOrPut(this) { CallInfo() }
}

/**
 * Starts a new call: the answer of an earlier run of this wrapper is forgotten.
 */
fun DataCallWrapper<*>.markStarted() {
    info().apply {
        startedAt = System.currentTimeMillis()
        statusCode = null
        singleValueHeaders = null
        responseHeaders = null
    }
}

fun DataCallWrapper<*>.setStatusCode(statusCode: HttpStatus?) {
    info().statusCode = statusCode
}

fun DataCallWrapper<*>.statusCode(): HttpStatus? = info().statusCode

fun DataCallWrapper<*>.setSingleValueHeaders(headers: Map<String, String>?) {
    info().singleValueHeaders = headers
}

fun DataCallWrapper<*>.setResponseHeaders(headers: HttpHeaders?) {
    info().responseHeaders = headers
}

fun DataCallWrapper<*>.responseHeaders(): HttpHeaders? = info().responseHeaders

/**
 * A call is retried (after a 401) once at most.
 */
fun DataCallWrapper<*>.isRetryable(): Boolean = !info().retried

fun DataCallWrapper<*>.markRetried() {
    info().retried = true
}

var DataCallWrapper<*>.tag: Any?
    get() = info().tag
    set(value) {
        info().tag = value
    }

/**
 * 999 makes the error handler ignore the X-Extra-Status header for this call.
 */
var DataCallWrapper<*>.extraStatusFlag: Int?
    get() = info().extraStatusFlag
    set(value) {
        info().extraStatusFlag = value
    }

var DataCallWrapper<*>.ignoreUnauthorizedError: Boolean
    get() = info().ignoreUnauthorizedError
    set(value) {
        info().ignoreUnauthorizedError = value
    }

fun <T> DataCallWrapper<T>.setOnRedirect(onRedirect: ((Uri?) -> Unit)?): DataCallWrapper<T> {
    info().onRedirect = onRedirect
    return this
}

fun DataCallWrapper<*>.onRedirect(uri: Uri?) {
    info().onRedirect?.invoke(uri)
}

/**
 * Hands the answer to the wrapper's success callbacks, with the time of the response's Date header
 * (0 when there is none).
 */
@Suppress("UNCHECKED_CAST")
fun <T> DataCallWrapper<T>.onSuccess(data: T?) {
    val date = responseHeaders()?.let { if (it.containsKey("Date")) runCatching { it.date }.getOrNull() else null }
    runBlocking {
        dispatchSuccess(data as T, date?.takeIf { it > 0 })
    }
}
