/*
 * Spring ResponseErrorHandler that decides which responses count as errors and reports them. On an
 * error, handleError reads the whole body as UTF-8 text and, for statuses of 400 or more, tries to
 * parse it as ApiError.UnifyIdApiError JSON. The text becomes an ErrorData with key "E0001", with
 * the parsed error attached as custom data. It is then routed through the call wrapper carried by
 * an InfoClientHttpResponse. The method always ends by throwing IOException("business error"),
 * which AppRestErrorHandler recognises and ignores.
 */
package com.ixderix.passport.apis

import android.content.DialogInterface
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.remote.InfoClientHttpResponse
import com.ixderix.passport.apis.remote.RestErrorEvent
import com.ixderix.passport.apis.remote.tag
import com.ixderix.passport.base.AppEventBus
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.ErrorData
import com.google.gson.Gson
import java.io.IOException
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.springframework.http.HttpStatus
import org.springframework.http.client.ClientHttpResponse
import org.springframework.util.FileCopyUtils
import org.springframework.web.client.ResponseErrorHandler
import timber.log.Timber

@EBean
open class UnifyIdRestResponseErrorHandler : ResponseErrorHandler {
    @Throws(IOException::class)
    override fun handleError(response: ClientHttpResponse) {
        // The body stream is consumed here, so this one string is used both for JSON parsing and
        // as the ErrorData message.
        val message = String(FileCopyUtils.copyToByteArray(response.body), Charsets.UTF_8)
        var error: ApiError.UnifyIdApiError? = null

        try {
            // A 302 without Location also reaches handleError (see hasError), but it skips
            // parsing, so error stays null and customData ends up null.
            if (response.statusCode.value() >= HttpStatus.BAD_REQUEST.value()) {
                Timber.e("response error. http status code = " + response.statusCode.value())
                val gson = Gson()
                error = gson.fromJson<ApiError.UnifyIdApiError>(message, ApiError.UnifyIdApiError::class.java)
            }
        } catch (e: Throwable) {
            // When the JSON cannot be parsed, the same event is still sent, but with no custom
            // data.
            val errorMessage = ErrorData("E0001", message)
            val wrapper = if (response is InfoClientHttpResponse) response.apiCallWrapper else null
            if (wrapper != null) {
                errorMessage.tag = wrapper.tag
            }

            errorMessage.customData = null
            sendErrorHandlerEvent(errorMessage, response.statusCode.value(), wrapper)
            // AppRestErrorHandler compares exception messages against this exact text and skips
            // its own network-error event, so both throws must keep it unchanged.
            throw IOException("business error")
        }

        val errorMessage = ErrorData("E0001", message)
        val wrapper = if (response is InfoClientHttpResponse) response.apiCallWrapper else null
        if (wrapper != null) {
            errorMessage.tag = wrapper.tag
        }

        errorMessage.customData = if (error == null) null else error

        sendErrorHandlerEvent(errorMessage, response.statusCode.value(), wrapper)
        throw IOException("business error")
    }

    override fun hasError(response: ClientHttpResponse): Boolean {
        val statusCode = response.statusCode.value()
        // && binds tighter than ||, so this is true for a 302 lacking a Location header or for any
        // status of 400 or more; for example, 302 with Location gives false and 404 gives true.
        return statusCode == HttpStatus.MOVED_TEMPORARILY.value() && !response.headers.containsKey("Location") || statusCode >= HttpStatus.BAD_REQUEST.value()
    }

    @UiThread
    open fun sendErrorHandlerEvent(errorMessage: ErrorData, errorCode: Int, wrapper: DataCallWrapper<Any>?) {
        // With no wrapper there is no one to notify, so the error is dropped silently.
        if (wrapper == null) {
            return
        }

        if (wrapper.getHandleErrorLocally()) {
            wrapper.dispatchError(errorMessage)
            return
        }
        // For wrappers not handling errors locally, a bus subscriber receives the event, and its
        // click listener dispatches the error to the wrapper only when the dialog button is
        // pressed.
        AppEventBus.post(RestErrorEvent(errorMessage, errorCode, wrapper, DialogInterface.OnClickListener { dialog, which -> wrapper.dispatchError(errorMessage) }))
    }
}
