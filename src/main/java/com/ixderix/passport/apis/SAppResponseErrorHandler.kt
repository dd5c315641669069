/*
 * Serves as Spring's ResponseErrorHandler. hasError decides whether a response counts as an error,
 * and only then does RestTemplate call handleError. handleError reads the body, tries to parse it
 * as ApiError.AppApiError, wraps it in an ErrorData and reports it, then fails the call with an
 * IOException. Reports go through the DataCallWrapper carried by an InfoClientHttpResponse, either
 * straight to the caller or as a RestErrorEvent on AppEventBus. An X-Extra-Status value of "1"
 * forces the error path and replaces the status code with -100, unless the wrapper's
 * extraStatusFlag is 999.
 */
package com.ixderix.passport.apis

import android.content.DialogInterface
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.remote.InfoClientHttpResponse
import com.ixderix.passport.apis.remote.RestErrorEvent
import com.ixderix.passport.apis.remote.extraStatusFlag
import com.ixderix.passport.apis.remote.ignoreUnauthorizedError
import com.ixderix.passport.apis.remote.tag
import com.ixderix.passport.base.AppEventBus
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.ErrorData
import com.google.gson.Gson
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.springframework.http.HttpStatus
import org.springframework.http.client.ClientHttpResponse
import org.springframework.util.FileCopyUtils
import org.springframework.web.client.ResponseErrorHandler
import timber.log.Timber
import java.io.IOException

@EBean
open class SAppResponseErrorHandler : ResponseErrorHandler {

    @Throws(IOException::class)
    override fun handleError(response: ClientHttpResponse) {
        var data: ApiError.AppApiError? = null
        // Consumes the body stream once; str is decoded with the platform default charset and
        // reused by both paths.
        val body = FileCopyUtils.copyToByteArray(response.body)
        val str = String(body)
        try {
            // コンバートしてみて失敗したらカスタムエラーとみなす実装

            if (response.statusCode.value() >= HttpStatus.BAD_REQUEST.value()) {
                // ステータスコードがエラー時
                Timber.e("SAppResponseErrorHandler.handleError - response error. http status code = ${response.statusCode.value()}")
                val gson = Gson()
                // A non-JSON body throws and jumps to the catch. An empty body gives null without
                // throwing. A status below 400, reachable only through X-Extra-Status, leaves data
                // null.
                data = gson.fromJson(str, ApiError.AppApiError::class.java)
            }
        } catch (t: Throwable) {
            // 1.カスタムエラーの場合はこちら（JSON形式でない場合を想定）
            val errorMessage = ErrorData("E0001", str)

            // Only an InfoClientHttpResponse carries a wrapper; otherwise nothing is reported, but
            // the IOException is still thrown.
            val ccw: DataCallWrapper<Any>? = (response as? InfoClientHttpResponse)?.apiCallWrapper
            ccw?.apply { errorMessage.tag = tag }

            if (hasExtraStatusFlag(response)) {
                // X-Extra-Statusヘッダが存在する場合は特殊コードを渡す。

                sendErrorHandlerEvent(errorMessage, -100, ccw)
            } else {
                errorMessage.customData = null
                sendErrorHandlerEvent(errorMessage, response.statusCode.value(), ccw)
            }

            // Thrown from inside the catch, so it leaves the method rather than falling through to
            // the JSON path.
            throw IOException("business error")
        }

        // 2.ビジネスエラーの場合はこちら！（JSON形式の場合を想定）
        val errorMessage = ErrorData("E0001", str)

        val ccw: DataCallWrapper<Any>? = if (response is InfoClientHttpResponse) response.apiCallWrapper else null
        ccw?.apply { errorMessage.tag = tag }

        if (hasExtraStatusFlag(response)) {
            // X-Extra-Statusヘッダが存在する場合は特殊コードを渡す。

            sendErrorHandlerEvent(errorMessage, -100, ccw)
        } else {
            // Can still be null, as noted at the parse above.
            errorMessage.customData = data
            sendErrorHandlerEvent(errorMessage, response.statusCode.value(), ccw)
        }

        // Every path ends in a throw. Because @UiThread posts the report to the main thread, the
        // caller can see this exception before the report arrives.
        throw IOException("business error")
    }

    @Throws(IOException::class)
    override fun hasError(response: ClientHttpResponse): Boolean {
        val httpStatus = response.statusCode.value()

        val ccw: DataCallWrapper<Any>? = if (response is InfoClientHttpResponse) response.apiCallWrapper else null
        Timber.e("SAppResponseErrorHandler.hasError - httpStatus:${response.statusCode.value()}, ignoreUnauthorizedError:${ccw?.ignoreUnauthorizedError}")

        // Checked first, so a flagged response is an error even with a 2xx status or an ignorable
        // 401.
        if (hasExtraStatusFlag(response)) {
            return true
        }

        // A 401 whose wrapper ignores it is returned as a normal response, and handleError is
        // skipped.
        if (httpStatus == HttpStatus.UNAUTHORIZED.value() && ccw?.ignoreUnauthorizedError == true) {
            return false
        }

        return httpStatus >= HttpStatus.BAD_REQUEST.value()
    }

    /**
     * 「X-Extra-Status」ヘッダが「1」かどうか判定します。
     */
    private fun hasExtraStatusFlag(response: ClientHttpResponse): Boolean {
        // A value of 999 on the wrapper turns the header check off completely.
        if ((response as? InfoClientHttpResponse)?.apiCallWrapper?.extraStatusFlag == 999) {
            // 「X-Extra-Status」フラグ判定を無視する。
            return false
        }

        if (response.headers.containsKey(ApiConstants.EXTRA_STATUS)) {
            // Only the first value counts, and only the exact string "1"; for example, "0" or
            // "true" give false.
            val flag = response.headers[ApiConstants.EXTRA_STATUS]?.getOrNull(0) ?: return false
            return "1" == flag
        }
        return false
    }

    @UiThread
    open fun sendErrorHandlerEvent(errorMessage: ErrorData,
                              errorCode: Int,
                              ccw: DataCallWrapper<Any>?) {
        // Without a wrapper there is no one to notify, so the error is dropped.
        val wrapper = ccw ?: return

        // Local handling calls the caller back at once. The bus path defers dispatchError until
        // the event's OnClickListener is invoked.
        if (wrapper.getHandleErrorLocally()) {
            // 呼び出し元に直接通知する。
            wrapper.dispatchError(errorMessage)
        } else {
            // それ以外はbusに投げて画面側でエラーを扱う。
            AppEventBus.post(
                RestErrorEvent(
                    errorMessage,
                    errorCode,
                    wrapper,
                    DialogInterface.OnClickListener { _, _ -> wrapper.dispatchError(errorMessage) }
                )
            )
        }
    }

    companion object
}
