/*
 * Fetches barcode number info from a Retrofit service, keeps a copy in the DAO with the barcode
 * number encrypted through KeystoreCrypto, and holds the latest result in a companion field shared
 * by every instance. getBarcodeNumberInfo never throws: network, HTTP and other failures come back
 * as responses carrying a negative or HTTP httpErrorCode. getBarcodeNumberWithOutCache runs
 * fetchBarcodeWithRetries on the IO dispatcher, where a 401 triggers one token refresh and one
 * retry. It then reports to the Volley listeners on the main dispatcher and calls
 * RPCManager.logout when the refresh fails or the retry gets another 401. getBarcodeNumber needs
 * activeTokenManager to be set first.
 */
package jp.co.valvilio.point.data.repository

import com.android.volley.Response
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.UnknownHostException
import java.util.Date
import jp.co.valvilio.point.data.repository.database.BarcodeDao
import jp.co.valvilio.point.data.repository.remote.BarcodeRequestService
import jp.co.valvilio.point.data.repository.remote.RetrofitRequestFactory
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfoResponse
import jp.co.valvilio.point.security.KeyGenConfig
import jp.co.valvilio.point.security.KeystoreCrypto
import jp.co.valvilio.point.util.ApiConstants
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.point.view.barcode.Error
import jp.co.valvilio.point.view.barcode.RepositoryResult
import jp.co.valvilio.point.view.barcode.Success
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo
import jp.co.valvilio.pointpartner.barcode.utility.BarcodeDateFormats
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import retrofit2.HttpException

/**
 * Implementation of BarcodeRepository interface handles fetching barcode details either remotely or from cache.
 */
class BarcodeRepositoryImpl(private val dao: BarcodeDao) : BarcodeRepository {
    /**
     * Lazy initialized instance of the Retrofit API Instance.
     */
    private val apiRequest: BarcodeRequestService? by lazy {
        // Created on first access, so the Retrofit instance is only touched when a request is
        // actually made.
        RetrofitRequestFactory.retrofitApiInstance.create(BarcodeRequestService::class.java)
    }
    /**
     * Total number of requests in fetchBarcodeWithRetries, counting the first, so a 401 leads to
     * at most one token refresh.
     */
    private val stopRetry = 2
    // handles request
    private var barcodeApiJob: Job? = null
    /**
     * Provides coroutine dispatcher for performing network operations, utilizing the IO dispatcher.
     */
    private val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO
    /**
     * Listener callbacks are switched here so they run on the Android main thread.
     */
    private val mainDispatcher: CoroutineDispatcher get() = Dispatchers.Main

    /**
     * getBarcodeNumberWithOutCache logs out for this type, and for an ApiException whose message
     * is exactly "Token refresh failed"; changing that message text stops the logout.
     */
    class LogoutException : Exception()
    class ApiException(message: String?) : Exception(message)
    class NoAuthException : Exception("No access token")

    /**
     * Fetches without writing the cache, because getBarcodeNumberInfo is called with
     * saveBarcodeInfo false.
     */
    private suspend fun fetchBarcodeWithRetries(tokenManager: TokenManager): OTBNumberInfo {
        /**
         * With no stored access token, this throws before any request is sent.
         */
        var token = tokenManager.createTokenFlow().first()
            ?: throw NoAuthException()

        for (attempt in 0 until stopRetry) {
            val response = getBarcodeNumberInfo(token, false)

            when {
                // Any response without httpErrorCode counts as success, including one whose
                // resultStatus is not SUCCESS.
                response != null && response.httpErrorCode == null ->
                    return toOtbNumberInfo(response)

                // Trace: attempt 0 gets 401, so the token is refreshed and re-read; attempt 1 gets
                // 401 again, and since 1 == stopRetry - 1, LogoutException is thrown.
                response?.httpErrorCode == 401 -> {
                    if (attempt == stopRetry - 1) throw LogoutException()

                    val oldRefreshToken =
                        tokenManager.getDecryptedRefreshToken()

                    val success =
                        tokenManager.refreshTokenFlow(oldRefreshToken).first()

                    if (!success) throw ApiException("Token refresh failed")

                    token = tokenManager.createTokenFlow().first()
                        ?: throw NoAuthException()
                }

                else -> throw ApiException("HTTP error ${response?.httpErrorCode}")
            }
        }

        throw ApiException("Exceeded $stopRetry attempts")
    }

    /**
     * barcodeInfo lives in the companion, so every repository instance reads and writes the same
     * in-memory copy.
     */
    companion object {
        const val RESULT_STATUS_SUCCESS = "SUCCESS"
        /**
         * Keystore alias used both to encrypt the barcode number on save and to decrypt it on
         * read.
         */
        private const val BARCODE_ENCRYPTION_KEY = "RaeBarcodeKeyAlias"
        // User Barcode information is kept in repository after first use.
        var barcodeInfo: BarcodeNumberInfo? = null
    }

    /**
     * Requests barcode number information from the remote API; network, HTTP and other errors
     * are turned into error responses.
     *
     * @param accessToken Access token sent with the request.
     * @param saveBarcodeInfo Flag indicating whether a successful result is saved to the local cache.
     */
    override suspend fun getBarcodeNumberInfo(accessToken: String, saveBarcodeInfo: Boolean): BarcodeNumberInfoResponse? =
        withContext(ioDispatcher) {
            try {
                // If the formatted time does not already end in ":00" or ":30", a colon is
                // inserted before its last two characters; for example, a string ending "0900"
                // becomes one ending "09:00".
                val sb = StringBuilder(BarcodeDateFormats.dateTimeFormat.format(Date()))
                if (!sb.toString().endsWith(":00") && !sb.toString().endsWith(":30")) {
                    sb.insert(sb.length - 2, ":")
                }

                val currentDateTime = sb.toString()

                // the second parameter of the request is left at its default value
                val barcodeResponse = apiRequest?.getBarcodeNumberInfo(
                    header = accessToken,
                    appKey = ApiConstants.apiKey,
                    partnerDeviceId = ApiConstants.memberId,
                    appId = ApiConstants.clientId,
                    isTest = ApiConstants.isDebug,
                    clientClock = currentDateTime,
                    appVersion = ApiConstants.appVersion,
                    clientType = ApiConstants.platform
                )

                // A null service or a null response body makes the whole call return null.
                barcodeResponse?.let { handleSuccessfulApiResponse(it, saveBarcodeInfo) }
            } catch (e: UnknownHostException) {
                // The specific catches must stay ahead of the Exception catch, or they would never
                // be reached.
                handleNetworkError()
            } catch (e: HttpException) {
                handleHttpError(e)
            } catch (e: Exception) {
                handleGenericError()
            }
        }

    private suspend fun handleSuccessfulApiResponse(
        barcodeResponse: BarcodeNumberInfoResponse,
        saveBarcodeInfo: Boolean,
    ): BarcodeNumberInfoResponse {
        // The response is copied into BarcodeNumberInfo through JSON because the two types share
        // field names.
        var resultJson = Gson().toJson(barcodeResponse)
        if (barcodeResponse.resultStatus != RESULT_STATUS_SUCCESS) {
            resultJson = Gson().toJson(getBarcodeInfo())
        } else if (saveBarcodeInfo) {
            deleteBarcodeInfo()
            // A separate copy is parsed for saving, so the encryption in saveBarcodeInfoData
            // changes only the stored copy, and barcodeInfo keeps the plain number.
            saveBarcodeInfoData(Gson().fromJson(resultJson, BarcodeNumberInfo::class.java))
        }
        // The original response is returned unchanged, whatever was cached or restored.
        barcodeInfo = Gson().fromJson(resultJson, BarcodeNumberInfo::class.java)
        return barcodeResponse
    }

    private suspend fun saveBarcodeInfoData(barcodeData: BarcodeNumberInfo) {
        withContext(ioDispatcher) {
            // The number is replaced in place with its encrypted form before insertion, so the
            // database never holds it in plain form.
            barcodeData.barcodeNumber = KeystoreCrypto.encrypt(
                keyAlias = BARCODE_ENCRYPTION_KEY,
                payLoad = barcodeData.barcodeNumber.toString()
            )
            dao.insertBarcodeInfo(barcodeData)
        }
    }

    /**
     * Decrypts the number on the object returned by the DAO; an empty cache gives null.
     */
    override suspend fun getBarcodeInfo(): BarcodeNumberInfo? = withContext(ioDispatcher) {
        val localBarcode = dao.getBarcodeInfo()
        localBarcode?.barcodeNumber = localBarcode?.barcodeNumber?.let { barcodeNumber ->
            KeystoreCrypto.decrypt(keyAlias = BARCODE_ENCRYPTION_KEY, encString = barcodeNumber)
        }

        localBarcode
    }

    /**
     * Clears both the database record and the shared in-memory copy.
     */
    override suspend fun deleteBarcodeInfo() {
        dao.clearBarcodeInfo()
        barcodeInfo = null
    }

    /**
     * -201 is the code set here when the host cannot be resolved; the generic and unparsable-error
     * paths use -200.
     */
    private fun handleNetworkError(): BarcodeNumberInfoResponse {
        val barcodeResponse = BarcodeNumberInfoResponse()
        // setting error code to report error msg on UI
        barcodeResponse.httpErrorCode = -201
        return barcodeResponse
    }

    private fun handleHttpError(e: HttpException): BarcodeNumberInfoResponse? {
        var barcodeResponse: BarcodeNumberInfoResponse?
        return try {
            // A 401 skips body parsing, so fetchBarcodeWithRetries always sees exactly 401 and can
            // refresh the token.
            if (e.code() == 401) {
                barcodeResponse = BarcodeNumberInfoResponse()
                barcodeResponse.httpErrorCode = e.code()
                barcodeResponse
            } else {
                val errorResponse: String? = e.response()?.errorBody()?.string()
                // asJsonObject throws IllegalStateException when the body is not a JSON object;
                // that case keeps the HTTP code, while other parse failures become -200.
                val errorJson = JsonParser.parseString(errorResponse).asJsonObject
                barcodeResponse = Gson().fromJson(errorJson, BarcodeNumberInfoResponse::class.java)
                barcodeResponse?.httpErrorCode = e.code()
                barcodeResponse
            }
        } catch (ex: IllegalStateException) {
            barcodeResponse = BarcodeNumberInfoResponse()
            barcodeResponse.httpErrorCode = e.code()
            barcodeResponse
        } catch (ex: Exception) {
            barcodeResponse = BarcodeNumberInfoResponse()
            barcodeResponse.httpErrorCode = -200
            barcodeResponse
        }
    }

    private fun handleGenericError(): BarcodeNumberInfoResponse {
        val errorResponse = BarcodeNumberInfoResponse()
        errorResponse.httpErrorCode = -200
        return errorResponse
    }
    /**
     * Fetches and decrypts barcode number information from the local cache.
     *
     * @param keystoreManager Secure key management utility for cryptographic operations.
     */
    override fun getBarcodeNumberFromDB(keystoreManager: KeyGenConfig) {
        // Fire-and-forget: barcodeInfo is filled asynchronously, so getBarcodeNumberFromRepository
        // may still return the old value right after this call.
        CoroutineScope(ioDispatcher).launch {
            barcodeInfo = dao.getBarcodeInfo()
            // The number read from the DAO is encrypted and is decrypted in place right after
            // assignment.
            barcodeInfo?.barcodeNumber =
                barcodeInfo?.barcodeNumber?.let {
                    KeystoreCrypto.decrypt(BARCODE_ENCRYPTION_KEY, it)
                }
        }
    }

    /**
     * Retrieves barcode number information from an internal storage within the repository.
     *
     * @return BarcodeNumberInfo object stored in the repository.
     */
    override fun getBarcodeNumberFromRepository(): BarcodeNumberInfo? = barcodeInfo

    /**
     * Only affects requests started by getBarcodeNumberWithOutCache, the sole place barcodeApiJob
     * is assigned.
     */
    override fun cancelBarcodeRequest() {
        barcodeApiJob?.cancel()
    }

    override fun getBarcodeNumberWithOutCache(
        tokenManager: TokenManager,
        listener: Response.Listener<OTBNumberInfo?>?,
        errorListener: Response.ErrorListener?,
    ) {
        // Cancelling the previous job means only the most recent request reaches the listeners.
        barcodeApiJob?.cancel()
        barcodeApiJob = CoroutineScope(ioDispatcher).launch {
            val result = runCatching { fetchBarcodeWithRetries(tokenManager) }

            // runCatching has already turned every failure into a Result, so exactly one listener
            // is called.
            withContext(mainDispatcher) {
                result.fold(
                    onSuccess = { listener?.onResponse(it) },
                    onFailure = { e ->

                        if (e is LogoutException || (e is ApiException && e.message == "Token refresh failed")) {
                            // The error listener is still called, always with null, after logging
                            // out.
                            RPCManager.logout()
                        }

                        errorListener?.onErrorResponse(null)
                    }
                )
            }
        }
    }

    /** The token manager of the screen that uses this repository (set by its view model). */
    var activeTokenManager: TokenManager? = null

    /**
     * Throws NoAuthException instead of returning null when no screen has set a token manager.
     */
    fun getTokenManager(): TokenManager = activeTokenManager ?: throw NoAuthException()

    /** A new barcode with the stored access token, kept in the local cache. */
    suspend fun getBarcodeNumber(): RepositoryResult<BarcodeNumberInfoResponse> {
        // A response carrying httpErrorCode is still wrapped in Success, so callers must check
        // that field themselves.
        val token = activeTokenManager?.createTokenFlow()?.first() ?: return Error("No access token")
        // Null comes from a missing service or an empty body; both map to an Error with an empty
        // message.
        val response = getBarcodeNumberInfo(token, true) ?: return Error("")
        return Success(response)
    }

    /** After a 401: the stored barcode is dropped and the access token refreshed. */
    suspend fun postDeleteBarcodeNumber(tokenManager: TokenManager): RepositoryResult<Unit> {
        // The cache is cleared before the refresh, so it stays empty even when the refresh fails.
        deleteBarcodeInfo()
        val refreshed = tokenManager.refreshTokenFlow(tokenManager.getDecryptedRefreshToken()).first()
        return if (refreshed) Success(Unit) else Error("Token refresh failed")
    }

    /**
     * Both conversions go through the same JSON, so fields are matched by name; the shared
     * barcodeInfo is updated as a side effect.
     */
    private fun toOtbNumberInfo(response: BarcodeNumberInfoResponse): OTBNumberInfo {
        val json = Gson().toJson(response)
        barcodeInfo = Gson().fromJson(json, BarcodeNumberInfo::class.java)
        return Gson().fromJson(json, OTBNumberInfo::class.java)
    }
}
