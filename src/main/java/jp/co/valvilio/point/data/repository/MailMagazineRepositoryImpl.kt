/*
 * Sends a mail-magazine request for an access token and reports the result either as a flow or
 * through Volley-style listeners. mailMagazineRequest wraps one API call in a flow running on the
 * IO dispatcher. The flow emits null on success and otherwise an error object holding an HTTP code
 * or a negative local code. mailMagazineRequestWithOutCache launches executeMailMagazineRequest,
 * which gets a token from TokenManager and calls mailMagazineRequest on a new repository instance.
 * On a 401 it refreshes the token and calls itself again, with noOfTry as the attempt counter
 * shared across those calls.
 */
package jp.co.valvilio.point.data.repository

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import java.net.UnknownHostException
import jp.co.valvilio.point.data.repository.remote.MailMagazineRequestService
import jp.co.valvilio.point.data.repository.remote.RetrofitRequestFactory
import jp.co.valvilio.point.model.mailmagazine.MailMagazineErrorResponse
import jp.co.valvilio.point.util.RefreshTokenFlowBlock
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class MailMagazineRepositoryImpl : MailMagazineRepository {
    private val apiRequest by lazy {
        RetrofitRequestFactory.retrofitApiInstance.create(
            MailMagazineRequestService::class.java
        )
    }

    /**
     * Attempt counter shared by every call on this instance. Success and resetAndNotifyError set
     * it back to 1, and each token-refresh retry raises it by one.
     */
    @VisibleForTesting
    var noOfTry: Int = 1

    /**
     * Upper bound for noOfTry: a refresh-and-retry happens only while noOfTry is below this, and
     * execution stops at entry once noOfTry is above it.
     */
    @VisibleForTesting
    val STOP_RETRY = 2

    private val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    @VisibleForTesting
    internal val mainDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    override fun mailMagazineRequest(accessToken: String): Flow<MailMagazineErrorResponse?> {
        return flow {
            val response = apiRequest?.newMailMagazineRequest(accessToken)
            // A failed or null response becomes an error object whose code is the HTTP status, or
            // null when there was no response.
            if (response != null && response.isSuccessful()) {
                emit(null)
            } else {
                val errorResponse = MailMagazineErrorResponse()
                errorResponse.httpErrorCode = response?.code()
                emit(errorResponse)
            }
        }.catch { cause: Throwable ->
            if (cause is UnknownHostException) {
                val errorResponse = MailMagazineErrorResponse()
                errorResponse.httpErrorCode = -201
                emit(errorResponse)
            } else if (cause is HttpException) {
                // The error body is parsed as JSON; if the body is absent, Gson returns null and
                // an empty error object is used, still tagged with the HTTP code.
                val gson = Gson()
                val errorResponse: MailMagazineErrorResponse =
                    gson.fromJson<MailMagazineErrorResponse>(
                        cause.response()?.errorBody()?.string(), MailMagazineErrorResponse::class.java
                    ) ?: MailMagazineErrorResponse()
                errorResponse.httpErrorCode = cause.code()
                emit(errorResponse)
            } else if (cause is Exception) {
                val errorResponse = MailMagazineErrorResponse()
                errorResponse.httpErrorCode = -200
                emit(errorResponse)
            }
        }.flowOn(ioDispatcher)
    }

    override fun mailMagazineRequestWithOutCache(
        context: Context, listener: com.android.volley.Response.Listener<MailMagazineResponse?>?, errorListener: com.android.volley.Response.ErrorListener?
    ) {
        // A new scope is created per call and is not tied to any caller lifecycle, so the work
        // runs to completion on its own.
        CoroutineScope(ioDispatcher).launch {
            executeMailMagazineRequest(errorListener, context, this@launch, listener)

        }

    }

    private suspend fun executeMailMagazineRequest(
        errorListener: com.android.volley.Response.ErrorListener?,
        context: Context,
        scope: CoroutineScope, listener: com.android.volley.Response.Listener<MailMagazineResponse?>?
    ) {
        // Guard reached when an earlier run left noOfTry above STOP_RETRY: report an error and
        // reset without sending a request.
        if (noOfTry > STOP_RETRY) {
            resetAndNotifyError(true, errorListener)
            return
        }
        try {
            val tokenDataRepository: TokenDataRepositoryImpl = TokenDataRepositoryImpl()
            val mailMagazineRepository: MailMagazineRepositoryImpl = MailMagazineRepositoryImpl()
            val tokenManager = TokenManager(context, tokenDataRepository)
            // Each token emitted by the token flow starts a request; collectLatest cancels work
            // for an older token when a newer one arrives.
            tokenManager.createTokenFlow().collectLatest { accessToken ->
                if (accessToken != null) {
                    mailMagazineRepository.mailMagazineRequest(accessToken)
                        .collect { mailMagazineError: MailMagazineErrorResponse? ->
                            if (mailMagazineError == null) {
                                noOfTry = 1
                                withContext(mainDispatcher) {
                                    listener?.onResponse(null)
                                }
                            } else {
                                if (mailMagazineError.httpErrorCode != null && mailMagazineError.httpErrorCode == 401) {
                                    // Trace: noOfTry 1 with a 401 refreshes, becomes 2 and
                                    // retries. A second 401 then takes the else branch, leaving
                                    // noOfTry at 3 for the guard above.
                                    if (noOfTry < STOP_RETRY) {
                                        val refreshToken: String? =
                                            tokenManager.getDecryptedRefreshToken()
                                        val refreshTokenFlow: Flow<Boolean?> = flow<Boolean?>(
                                            RefreshTokenFlowBlock(tokenManager, refreshToken)
                                        )
                                        // Only the first refresh result is used; a null result
                                        // makes the !! throw, which the catch below reports as an
                                        // error.
                                        if (refreshTokenFlow.first()!!) {
                                            noOfTry++
                                            executeMailMagazineRequest(errorListener, context, scope, listener)
                                        } else {
                                            withContext(mainDispatcher) {
                                                errorListener?.onErrorResponse(null)
                                            }
                                        }
                                    } else {
                                        noOfTry++
                                        withContext(mainDispatcher) {
                                            errorListener?.onErrorResponse(null)
                                        }
                                    }
                                } else {
                                    withContext(mainDispatcher) {
                                        errorListener?.onErrorResponse(null)
                                    }
                                }
                            }
                        }
                } else {
                    withContext(mainDispatcher) {
                        errorListener?.onErrorResponse(null)
                    }
                }
            }
        } catch (exception: Exception) {
            withContext(mainDispatcher) {
                errorListener?.onErrorResponse(null)
            }
        }
    }

    /**
     * Optionally notifies the error listener on the main thread, then always resets the attempt
     * counter to 1.
     */
    private suspend fun resetAndNotifyError(
        notifyErrorListener: Boolean, errorListener: com.android.volley.Response.ErrorListener?
    ) {
        if (notifyErrorListener) {
            withContext(mainDispatcher) {

                errorListener?.onErrorResponse(null)
            }
        }
        noOfTry = 1

    }

}
