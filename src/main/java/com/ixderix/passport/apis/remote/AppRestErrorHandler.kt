/*
 * Handles exceptions thrown by generated REST clients and turns them into network-error events.
 * The root cause is classified into one of four error keys. An AppNetWorkErrorEvent carrying the
 * cause's message is posted on the UI thread. Exceptions whose message is "business error" were
 * already reported by the response error handler, so they are skipped.
 */
package com.ixderix.passport.apis.remote

import android.text.TextUtils
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.base.AppEventBus
import com.ixderix.passport.models.ErrorData
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.androidannotations.api.UiThreadExecutor
import org.androidannotations.rest.spring.api.RestErrorHandler
import org.springframework.core.NestedRuntimeException
import timber.log.Timber

class AppRestErrorHandler : RestErrorHandler {
    private fun resolveCallback(): DataCallWrapper<Any>? {
        // Prefer the running task's callback, else fall back to the other one
        var callback = TaskHelper.instance.runningCallback()
        if (callback == null) {
            callback = TaskHelper.instance.lastCallback()
        }
        return callback
    }

    private fun sendErrorHandlerEvent(errorKey: String, response: String, callback: DataCallWrapper<Any>?) {

        // Posting through UiThreadExecutor with delay 0 makes bus subscribers run on the main
        // thread.
        UiThreadExecutor.runTask("", {
            AppEventBus.post(AppNetWorkErrorEvent(ErrorData(errorKey, response), callback))
        }, 0)
    }

    override fun onRestClientExceptionThrown(e: NestedRuntimeException) {

        var callback: DataCallWrapper<Any>? = null
        // A callback is only looked up for URLRestClientException; any other exception yields an
        // event with a null callback.
        if (e is TaskHelper.CallbackRestTemplate.URLRestClientException) {
            callback = resolveCallback()
        }

        // Falls back to the exception itself when it has no cause. For example, a
        // ResourceAccessException wrapping ConnectException is classified as ConnectException.
        val cause = e.cause ?: e
        val response = cause.message ?: "Unknown Error"

        // "business error" is the IOException message thrown by UnifyIdRestResponseErrorHandler
        // after it has sent its own event.
        if (!TextUtils.isEmpty(response)
                && TextUtils.equals(response, "business error")) {
            // 既にエラー表示されているのでそのまま終了
            return
        }

        val error: String

        // The first matching type wins, and any other cause, including the exception itself, gets
        // the generic key ending in 4.
        if (cause is ConnectException) {
            Timber.d("network not reachable.")
            error = "NETWORK_ERROR_0x00000001"
        } else if (cause is SSLHandshakeException) {
            Timber.d(e, "SSL connect error.")
            error = "NETWORK_ERROR_0x00000002"
        } else if (cause is UnknownHostException) {
            Timber.d(e, "Unknown host error.")
            error = "NETWORK_ERROR_0x00000003"
        } else {
            Timber.d(e, "Unknown connect error.")
            error = "NETWORK_ERROR_0x00000004"
        }

        sendErrorHandlerEvent(error, response, callback)
    }
}
