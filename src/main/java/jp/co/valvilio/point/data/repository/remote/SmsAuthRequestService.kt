/*
 * Defines the SMS authentication endpoints: two versions of the authentication status check, a
 * request that sends a code to a phone number, and verification of that code. All are form-encoded
 * POSTs authorised through the Authorization header, and each sends the app id, version and key
 * along with a device id.
 */
package jp.co.valvilio.point.data.repository.remote

import jp.co.valvilio.point.model.smsauth.RootResponse
import jp.co.valvilio.point.model.smsauth.SmsAuthData

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface SmsAuthRequestService {
    /**
     * Sends the device id under pp_device_id and the version as an Int, returning SmsAuthData.
     */
    @POST("/point-partner/checksmsauth/v3")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    suspend fun getCheckSmsAuth(
        @Header("Authorization") header: String,
        @Field("app_id") appId: String,
        @Field("app_ver") appVersion: Int,
        @Field("app_key") appKey: String,
        @Field("pp_device_id") partnerDeviceId: String
    ): SmsAuthData

    /**
     * Differs from the v3 check: the version is a String, the device id goes under device_id, and
     * the result is a RootResponse, which the repository's convertToSmsAuthData turns into
     * SmsAuthData.
     */
    @POST("/point-partner/checksmsauth/v1")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    suspend fun getCheckSmsAuthForIdLinkagePartners(
        @Header("Authorization") header: String,
        @Field("app_id") appId: String,
        @Field("app_ver") appVersion: String,
        @Field("app_key") appKey: String,
        @Field("device_id") partnerDeviceId: String
    ): RootResponse

    /**
     * Sends the phone number as tel_no. Unlike the checks, Content-Type is a defaulted parameter,
     * not a fixed annotation, so callers can replace it.
     */
    @POST("/point-partner/smsauth/requestsmsauthcode/v3")
    @FormUrlEncoded
    suspend fun getRequestSmsAuthCode(
        @Header("Authorization") header: String,
        @Header("Content-Type")
        contentType: String = "application/x-www-form-urlencoded; charset=UTF-8",
        @Field("app_id") appId: String,
        @Field("app_ver") appVersion: Int,
        @Field("app_key") appKey: String,
        @Field("device_id") partnerDeviceId: String,
        @Field("tel_no") telNo: String
    ): SmsAuthData

    /**
     * Sends the code the user received. It uses the same device_id field name and overridable
     * Content-Type as the request call.
     */
    @POST("/point-partner/smsauth/verifysmsauthcode/v3")
    @FormUrlEncoded
    suspend fun getVerifySmsAuthCode(
        @Header("Authorization") header: String,
        @Header("Content-Type")
        contentType: String = "application/x-www-form-urlencoded; charset=UTF-8",
        @Field("app_id") appId: String,
        @Field("app_ver") appVersion: Int,
        @Field("app_key") appKey: String,
        @Field("device_id") partnerDeviceId: String,
        @Field("code") code: String
    ): SmsAuthData
}
