/*
 * Requests one-time barcode number info with a form-encoded POST carrying the app identity, test
 * flag, client clock and device id, returning a nullable response.
 */
package jp.co.valvilio.point.data.repository.remote

import jp.co.valvilio.point.model.barcode.BarcodeNumberInfoResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface BarcodeRequestService {
    /**
     * Content-Type is an ordinary parameter with a UTF-8 form default, so a caller can override it
     * per call. The Boolean and Int fields are sent as their text forms, such as "true" and "12".
     */
    @POST("/point-partner/onetimebarcode/v4_1")
    @FormUrlEncoded
    suspend fun getBarcodeNumberInfo(
        @Header("Authorization") header: String,
        @Header("Content-Type")
        contentType: String = "application/x-www-form-urlencoded; charset=UTF-8",
        @Field("app_id") appId: String,
        @Field("app_ver") appVersion: Int,
        @Field("app_key") appKey: String,
        @Field("is_test") isTest: Boolean,
        @Field("client_clock") clientClock: String,
        @Field("client_type") clientType: String,
        @Field("pp_device_id") partnerDeviceId: String
    ): BarcodeNumberInfoResponse?
}
