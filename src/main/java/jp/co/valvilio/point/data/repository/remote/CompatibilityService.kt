/*
 * Posts a CompatibilityRequest to a non-login endpoint with no Authorization header. The active
 * Retrofit converter serialises the body, and the JSON Content-Type is a defaulted parameter.
 */
package jp.co.valvilio.point.data.repository.remote

import jp.co.valvilio.point.model.compatibility.CompatibilityRequest
import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CompatibilityService {
    @POST("/point-partner/nonlogin/compatibility/android/v1")
    suspend fun getCompatibility(
        @Header("Content-Type") contentType: String = "application/json;charset=utf-8",
        @Body requestBody: CompatibilityRequest
    ): CompatibilityResponse?
}
