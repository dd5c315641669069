/*
 * Wraps each UnifyIdApi call in the inherited execute helper and passes the caller's
 * DataCallWrapper along, so results reach the caller through the wrapper instead of being
 * returned. Every public method is a one-line delegation. The only local logic is the override for
 * unsuccessful responses. It turns the raw error body into an ErrorData with code E0001. For
 * status 400 and above, it also tries to attach a parsed UnifyIdApiError before calling showError.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.BaseRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.request.PasswordResetRequest
import com.ixderix.passport.models.request.SendPasswordResetMailRequest
import com.ixderix.passport.models.request.SendSignupMailRequest
import com.ixderix.passport.models.response.LoginResponse
import com.ixderix.passport.models.response.PrepareLoginResponse
import com.ixderix.passport.models.response.SendPasswordResetMailResponse
import com.ixderix.passport.models.response.SendSignupMailResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response
import timber.log.Timber

class UnifyIdManager(
    private val unifyIdApi: UnifyIdApi
) : BaseRestManager() {

    suspend fun prepareLogin(request: Map<String, String>, wrapper: DataCallWrapper<PrepareLoginResponse>) {
        execute(wrapper) {
            unifyIdApi.prepareLogin(request)
        }
    }

    suspend fun login(request: Map<String, String>, wrapper: DataCallWrapper<LoginResponse>) {
        execute(wrapper) {
            unifyIdApi.login(request)
        }
    }

    suspend fun agreeUnifyIdTerms(wrapper: DataCallWrapper<Unit>) {
        execute(wrapper) {
            unifyIdApi.agreeUnifyIdTerms()
        }
    }

    suspend fun sendSignUpMail(request: SendSignupMailRequest, wrapper: DataCallWrapper<SendSignupMailResponse>) {
        execute(wrapper) { unifyIdApi.sendSignupMail(request) }
    }

    suspend fun getCaptchaImage(fileName: String, wrapper: DataCallWrapper<String>) {
        execute(wrapper) { unifyIdApi.getCaptchaImage(fileName) }
    }

    suspend fun sendPasswordResetMail(request: SendPasswordResetMailRequest, wrapper: DataCallWrapper<SendPasswordResetMailResponse>) {
        execute(wrapper) { unifyIdApi.sendPasswordResetMail(request) }
    }

    suspend fun passwordReset(request: PasswordResetRequest, wrapper: DataCallWrapper<Unit>) {
        execute(wrapper) { unifyIdApi.resetPassword(request) }
    }

    suspend fun certification(request: Map<String, String>, wrapper: DataCallWrapper<String>) {
        execute(wrapper) { unifyIdApi.certification(request) }
    }

    suspend fun authorization(wrapper: DataCallWrapper<Unit>) {
        execute(wrapper) { unifyIdApi.authorization() }
    }

    override suspend fun <T> handleUnsuccessfulResponse(response: Response<T>, wrapper: DataCallWrapper<T>, retry: suspend (Map<String, String>) -> Response<T>) {
        val statusCode = response.code()
        var responseString = ""
        // The error body is read into a string once, because an OkHttp body can be consumed only a
        // single time. The same text then serves as the ErrorData message and as the JSON source.
        response.errorBody()?.let {
            responseString = it.string()
        }
        val errorData = ErrorData("E0001", responseString)
        var error: ApiError.UnifyIdApiError? = null

        // The error is reported even when parsing the body fails
        try {
            // Parsing is tried only for client and server errors. For example, a 302 with a body
            // keeps customData null, while a 404 carrying JSON gets a parsed UnifyIdApiError.
            if (statusCode >= 400) {
                Timber.tag(TAG).e( "AppRestManager.onHttpException - response error. http status code = $statusCode")
                error = Gson().fromJson(responseString, ApiError.UnifyIdApiError::class.java)
            }
        } catch (e: JsonSyntaxException) {
            Timber.tag(TAG).e(e)
        } finally {
            errorData.customData = error
            showError(errorData, statusCode, wrapper)
        }
    }

    companion object {
        /**
         * Tag used for every Timber log line written by this class.
         */
        private const val TAG = "API"
    }
}
