/*
 * Fetches list content by content id with an authorised form POST, and banner content with a GET
 * to a caller-supplied address.
 */
package jp.co.valvilio.point.data.repository.remote

import jp.co.valvilio.point.model.listcontent.BannerResponse
import jp.co.valvilio.point.model.listcontent.ListContentResponse

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface ListContentRequestService {
    /**
     * Both methods return Response, so a non-2xx status reaches the caller as a status code and
     * error body instead of as a thrown exception.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/point-partner/web/tt/get/v3")
    @FormUrlEncoded
    suspend fun getListContent(
        @Header("Authorization") header: String,
        @Field("content_id") contentId: String
    ): Response<ListContentResponse>

    @GET
    suspend fun getPRODListContent(@Url url: String): Response<BannerResponse>
}
