/*
 * Runs a suspending Retrofit call for a subclass and routes the outcome to a DataCallWrapper. A
 * 2xx response without the extra status flag goes first to onHeadersReceived and then to the
 * wrapper's success callbacks, along with the server's Date header time. Any other response goes
 * to the overridable handleUnsuccessfulResponse. Exceptions are turned into network error codes,
 * which are posted on AppEventBus from the UI thread. showError and showErrorDialog either deliver
 * ErrorData straight to the wrapper or post a RestErrorEvent, whose OK listener later dispatches
 * the error.
 */
package com.ixderix.passport.apis.base

import android.content.DialogInterface
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.AppEventBus
import com.ixderix.passport.models.ErrorData
import kotlinx.coroutines.coroutineScope
import okhttp3.Headers
import org.androidannotations.api.UiThreadExecutor
import retrofit2.Response
import timber.log.Timber
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException

/**
 * A base class for rest mange.
 */
open class BaseRestManager {
    /**
     * Posts a network error event on the UI thread.
     */
    private fun postErrorOnUiThread(code: String, message: String, wrapper: DataCallWrapper<*>) {
        // Posts to the main thread with zero delay, so event bus subscribers get the network error
        // on the UI thread whatever dispatcher the call ran on.
        UiThreadExecutor.runTask("", Runnable {
            postNetworkErrorEvent(code, message, wrapper)
        }, 0)
    }

    private fun postNetworkErrorEvent(code: String, message: String, wrapper: DataCallWrapper<*>) {
        // The event carries the wrapper next to the ErrorData, so a subscriber can reach the
        // caller's callbacks.
        AppEventBus.post(
            AppNetWorkErrorEvent(
                ErrorData(
                    code,
                    message
                ), wrapper
            )
        )
    }

    /**
     * Open-Api method to get data from remote service.
     */
    protected suspend fun <R> executeWithHandle(
        wrapper: DataCallWrapper<R>,
        header: Map<String, String>,
        api: suspend (Map<String, String>) -> Response<R>
    ) {
        // The catch order matters: CancellationException is also an Exception, so it must be
        // caught before the general branch, or cancellation would be reported as a network error.
        try {
            // The whole exchange runs in one scope, so an exception from api, onHeadersReceived or
            // a success callback lands in the catches below.
            coroutineScope {
                val response = api(header)
                // Success needs both a 2xx status and no flag; for example, a 200 with
                // X-Extra-Status set to 1 takes the unsuccessful path unless the wrapper code is
                // 999.
                if (!hasExtraStatusFlag(wrapper, response) && response.isSuccessful
                ) {
                    // succeed
                    // an empty body is passed on as Unit
                    @Suppress("UNCHECKED_CAST")
                    val data: R = (response.body() ?: Unit) as R

                    // ResponseHeaders
                    onHeadersReceived(response.headers(), data)
                    // Date
                    val header = response.headers().getDate("Date") //响应消息头的传送时间
                    // dispatch success
                    wrapper.dispatchSuccess(data, header?.time)
                } else {
                    // api is passed along so that an override can issue the call again with other
                    // headers.
                    handleUnsuccessfulResponse(response, wrapper, api)
                }
            }

        } catch (cancellationException: CancellationException) {
            // Cancellation is only logged and not rethrown, so this method returns normally and no
            // error event is posted.
            Timber.tag("API").i(cancellationException)
        } catch (ioException: IOException) {
            // io error
            handleIoException(ioException, wrapper)
        } catch (e: Exception) {
            // other
            Timber.tag("API").d(e)
            // A non-I/O exception, such as one thrown by a callback, is wrapped in a plain
            // IOException, so it matches none of the specific types and gets the last error code.
            handleIoException(IOException(e), wrapper)
        }
    }

    /**
     * Open-Api method to get data from remote service.
     */
    protected suspend fun <R> execute(
        wrapper: DataCallWrapper<R>,
        api: suspend () -> Response<R>
    ) {
        // Calls without extra headers get an empty map, and the api lambda ignores it.
        executeWithHandle(wrapper, mapOf()) { api.invoke() }
    }

    /**
     * Returns true only when the X-Extra-Status header equals exactly 1 and the wrapper code is
     * not 999; a null response, a missing header or any other value gives false.
     */
    fun hasExtraStatusFlag(task: DataCallWrapper<*>, response: Response<*>?): Boolean {

        val extraStatusCode = response?.headers()?.get("X-Extra-Status")
        // A wrapper with code 999 never treats the header as a flag.
        if (task.code == 999
        ) {
            return false
        } // common process
        else if (extraStatusCode != null) {
            // has error code
            return extraStatusCode == "1"
        }
        return false
    }

    /**
     * Handles a response that is not successful or carries the extra status flag.
     */
    protected open suspend fun <R> handleUnsuccessfulResponse(
        response: Response<R>,
        wrapper: DataCallWrapper<R>,
        api: suspend (Map<String, String>) -> Response<R>
    ) {
        // The default only logs the response, so the wrapper gets no failure callback unless a
        // subclass overrides this.
        Timber.tag("API").w(response.toString())
    }

    /**
     * Handles an I/O error of a call.
     */
    protected open suspend fun handleIoException(
        ioException: IOException,
        wrapper: DataCallWrapper<*>
    ) {
        // Falls back to a fixed text when the exception has no message.
        val message = ioException.message ?: "Unknown Error"
        // Each known exception type maps to its own error code, and every other IOException gets
        // the fourth one.
        if (ioException is ConnectException) {
            // Network not reachable
            Timber.tag("API").w("network not reachable.")
            postErrorOnUiThread("NETWORK_ERROR_0x00000001", message, wrapper)

        } else if (ioException is SSLHandshakeException) {
            // SSL connect error
            Timber.tag("API").e(ioException, "SSL connect error.")
            postErrorOnUiThread("NETWORK_ERROR_0x00000002", message, wrapper)

        } else if (ioException is UnknownHostException) {
            // Unknown host error
            Timber.tag("API").e(ioException, "Unknown host error.")
            postErrorOnUiThread("NETWORK_ERROR_0x00000003", message, wrapper)

        } else {
            // unknown connect error
            Timber.tag("API").e(ioException, "Unknown connect error.")
            postErrorOnUiThread("NETWORK_ERROR_0x00000004", message, wrapper)
        }
    }

    /**
     * Handles response headers.
     */
    open fun <R> onHeadersReceived(headers: Headers, result: R) {}

    /**
     * display error dialog.
     */
    fun showError(
        errorMessage: ErrorData,
        statusCode: Int,
        callback: DataCallWrapper<*>?
    ) {

        // A null callback means nothing is dispatched or posted.
        if (null == callback) {
            return
        }
        // With local handling, onFailed runs at once; otherwise it runs only when the posted
        // dialog's OK listener fires.
        if (callback.getHandleErrorLocally()) {
            // localError
            callback.dispatchError(errorMessage)
        } else {
            // globalError
            AppEventBus.post(
                RestErrorEvent(
                    errorMessage,
                    statusCode,
                    callback,
                    DialogInterface.OnClickListener { dialog, which ->
                        // OK
                        onErrorDialogConfirm(callback, errorMessage, dialog, which)
                    })
            )
        }
    }

    /**
     * Confirms [AlertDialog] for errors.
     */
    private fun onErrorDialogConfirm(
        error: DataCallWrapper<*>,
        errorMessage: ErrorData,
        dialog: DialogInterface,
        which: Int
    ) {
        // The caller's failure callback is deferred until the user confirms the dialog.
        error.dispatchError(errorMessage)
    }

    /**
     * display error dialog.
     */
    fun showErrorDialog(
        errorMessage: ErrorData,
        statusCode: Int,
        callback: DataCallWrapper<*>?
    ) {

        // Unlike showError, this ignores the local-handling setting and always posts the dialog
        // event.
        if (null == callback) {
            return
        }

        // globalError
        AppEventBus.post(RestErrorEvent(errorMessage, statusCode, callback,
            DialogInterface.OnClickListener { dialog, which ->
                // OK
                onErrorDialogDismiss(callback, errorMessage, dialog, which)
            }))
    }

    /**
     * Dismiss [AlertDialog] for errors.
     */
    private fun onErrorDialogDismiss(
        error: DataCallWrapper<*>,
        errorMessage: ErrorData,
        dialog: DialogInterface,
        which: Int
    ) {
        // As with confirmation, the failure callback reaches the caller only through the dialog
        // listener.
        error.dispatchError(errorMessage)
    }

    companion object
}
