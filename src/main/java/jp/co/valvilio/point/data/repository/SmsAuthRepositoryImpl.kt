/*
 * Wraps the SMS authentication API calls as cold flows that each emit one nullable SmsAuthData and
 * then complete. Three calls use the JSON Retrofit service directly; getCheckSmsAuthForV1 uses the
 * XML service and maps its RootResponse through convertToSmsAuthData. Failures are handled inside
 * each flow instead of reaching the collector. Unknown host and other exceptions emit null, and
 * HTTP errors emit an SmsAuthData carrying the status code. Both services are built lazily and
 * shared by every call on the same repository instance.
 */
package jp.co.valvilio.point.data.repository

import com.google.gson.Gson
import com.google.gson.JsonParser

import java.net.UnknownHostException

import jp.co.valvilio.point.data.repository.remote.RetrofitRequestFactory
import jp.co.valvilio.point.data.repository.remote.SmsAuthRequestService
import jp.co.valvilio.point.model.smsauth.RootResponse
import jp.co.valvilio.point.model.smsauth.SmsAuthData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class SmsAuthRepositoryImpl : SmsAuthRepository {

    /**
     * Built on first access from retrofitApiInstance, then reused by the check, request and verify
     * calls.
     */
    private val apiRequest by lazy {
        RetrofitRequestFactory.retrofitApiInstance
            .create(SmsAuthRequestService::class.java)
    }

    /**
     * Built from the XML-configured Retrofit instance and used only by getCheckSmsAuthForV1.
     */
    private val apiRequestForV1 by lazy {
        RetrofitRequestFactory.retrofitApiForXmlInstance
            .create(SmsAuthRequestService::class.java)
    }

    /**
     * The detail is always wrapped in a one-element list, so a missing resultDetail gives a list
     * holding null rather than an empty list.
     */
    override fun convertToSmsAuthData(rootResponse: RootResponse) : SmsAuthData? {
        val smsAuthData = SmsAuthData(
            rootResponse.resultStatus?.value,
            listOf(rootResponse.resultDetail?.value),
            rootResponse.authStatus,
            lockType = rootResponse.lockType
        )

        // The caller receives the object Gson builds from this JSON, not the smsAuthData instance
        // constructed above.
        val json = Gson().toJson(smsAuthData)
        return Gson().fromJson(json, SmsAuthData::class.java)
    }

    override fun getCheckSmsAuth(
        accessToken: String,
        appId: String,
        appVer: Int,
        appKey: String,
        ppDeviceId: String
    ): Flow<SmsAuthData?> = flow {
        emit(apiRequest?.getCheckSmsAuth(accessToken, appId, appVer, appKey, ppDeviceId))
    }.catch {
            // Only Exception subclasses emit a value, so any other Throwable ends the flow without
            // emitting anything.
            e ->
        when(e) {
            is UnknownHostException -> emit(null)
            is HttpException -> {
                // A missing body, a body that is not a JSON object or a Gson mapping failure all
                // fall into the inner catch and emit null.
                val errorData = try {
                    val errorBody = e.response()?.errorBody()?.string()
                    val errorForGson =
                        JsonParser.parseString(errorBody).asJsonObject
                    val returnError =
                        Gson().fromJson(errorForGson, SmsAuthData::class.java)
                    if (returnError != null) {
                        // The status goes on the parsed body, so a 401 response whose JSON parses
                        // yields that data with httpErrorCode = 401.
                        returnError.httpErrorCode = e.code()
                        returnError
                    }
                    else {
                        null
                    }
                }
                catch (e: Exception) {
                    null
                }
                emit(errorData)
            }
            is Exception -> emit(null)
        }
    }

    override fun getCheckSmsAuthForV1(
        accessToken: String,
        appId: String,
        appVer: Int,
        appKey: String,
        deviceId: String
    ): Flow<SmsAuthData?> = flow {

        // This endpoint takes the app version as a string, and a null response skips the
        // conversion and emits null.
        val data = apiRequestForV1?.getCheckSmsAuthForIdLinkagePartners(
            accessToken, appId, appVer.toString(), appKey, deviceId)?.let { convertToSmsAuthData(it) }

        emit(data)
    }.catch {
        e ->
        when(e) {
            is UnknownHostException -> emit(null)
            is HttpException -> {
                // Unlike the other calls, the error body is never read here, so the emitted object
                // is a default SmsAuthData carrying only the HTTP status code.
                emit(SmsAuthData().apply {
                    httpErrorCode = e.code()
                })
            }
            is Exception -> emit(null)
        }
    }


    /**
     * Asks the server to send a code to telNo and handles errors the same way getCheckSmsAuth
     * does. deviceId is sent as partnerDeviceId.
     */
    override fun getRequestSmsAuthCode(
        accessToken: String,
        appId: String,
        appVer: Int,
        appKey: String,
        deviceId: String,
        telNo: String
    ): Flow<SmsAuthData?> = flow {
        emit(apiRequest?.getRequestSmsAuthCode(accessToken, appId = appId, appVersion = appVer, appKey = appKey, partnerDeviceId = deviceId, telNo = telNo))
    }.catch {
            e ->
        when(e) {
            is UnknownHostException -> emit(null)
            is HttpException -> {
                // Same parsing as in getCheckSmsAuth: a parsed error body gets the HTTP code, and
                // any failure emits null.
                val errorData = try {
                    val errorBody = e.response()?.errorBody()?.string()
                    val errorForGson =
                        JsonParser.parseString(errorBody).asJsonObject
                    val returnError =
                        Gson().fromJson(errorForGson, SmsAuthData::class.java)
                    if (returnError != null) {
                        returnError.httpErrorCode = e.code()
                        returnError
                    }
                    else {
                        null
                    }
                }
                catch (e: Exception) {
                    null
                }
                emit(errorData)
            }
            is Exception -> emit(null)
        }
    }

    /**
     * Submits the code the user received and applies the same error handling as the other JSON
     * calls.
     */
    override fun getVerifySmsAuthCode(
        accessToken: String,
        appId: String,
        appVer: Int,
        appKey: String,
        deviceId: String,
        code: String
    ): Flow<SmsAuthData?> = flow {
        emit(apiRequest?.getVerifySmsAuthCode(accessToken, appId = appId, appVersion = appVer, appKey = appKey, partnerDeviceId = deviceId, code = code))
    }.catch {
            e ->
        when(e) {
            is UnknownHostException -> emit(null)
            is HttpException -> {
                // Any read or parse failure emits null, so the collector cannot tell an HTTP error
                // from a network failure here.
                val errorData = try {
                    val errorBody = e.response()?.errorBody()?.string()
                    val errorForGson =
                        JsonParser.parseString(errorBody).asJsonObject
                    val returnError =
                        Gson().fromJson(errorForGson, SmsAuthData::class.java)
                    if (returnError != null) {
                        returnError.httpErrorCode = e.code()
                        returnError
                    }
                    else {
                        null
                    }
                }
                catch (e: Exception) {
                    null
                }
                emit(errorData)
            }
            is Exception -> emit(null)
        }
    }
}
