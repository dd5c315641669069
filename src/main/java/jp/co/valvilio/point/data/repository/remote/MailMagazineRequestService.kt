/*
 * Subscribes to the mail magazine with an authorised POST that has no body fields.
 */
package jp.co.valvilio.point.data.repository.remote

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface MailMagazineRequestService {

    /**
     * Returns Response<Unit>, so the body is ignored and success can only be judged from the
     * status code.
     */
    @POST("/point-partner/mail-magazine/subscriptions/v1")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    suspend fun newMailMagazineRequest(@Header("Authorization") header: String): Response<Unit>
}
