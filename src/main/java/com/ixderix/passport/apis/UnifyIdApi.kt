/*
 * Declares the Retrofit endpoints of the account and single sign-on service as suspend functions
 * that return a Retrofit Response, so callers can inspect the status code and error body
 * themselves. Login is a two-step exchange over one path: form fields from a string map are posted
 * once for PrepareLoginResponse and then again for LoginResponse, and only the declared return
 * type decides how each reply is read. Mail and password calls send JSON bodies built from request
 * models.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.request.PasswordResetRequest
import com.ixderix.passport.models.request.SendPasswordResetMailRequest
import com.ixderix.passport.models.request.SendSignupMailRequest
import com.ixderix.passport.models.response.LoginResponse
import com.ixderix.passport.models.response.PrepareLoginResponse
import com.ixderix.passport.models.response.SendPasswordResetMailResponse
import com.ixderix.passport.models.response.SendSignupMailResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface UnifyIdApi {

    @Headers("Accept: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("/account/auth/login")
    suspend fun prepareLogin(
        @FieldMap loginRequest: Map<String, String>
    ): Response<PrepareLoginResponse>

    @Headers("Accept: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("/account/auth/login")
    suspend fun login(
        @FieldMap loginRequest: Map<String, String>
    ): Response<LoginResponse>

    @Headers(
        "Content-Type: application/json"
    )
    @POST("/account/auth/agreement")
    suspend fun agreeUnifyIdTerms(): Response<Unit>

    @POST("/account/3key/mail/signup")
    suspend fun sendSignupMail(@Body request: SendSignupMailRequest): Response<SendSignupMailResponse>

    /**
     * The file name fills the path segment, which Retrofit URL-encodes by default, and the reply
     * is delivered as a String rather than a model.
     */
    @GET("/account/auth/getimage/{fileName}")
    suspend fun getCaptchaImage(@Path("fileName") fileName: String): Response<String>

    @POST("/account/3key/mail/password")
    suspend fun sendPasswordResetMail(@Body request: SendPasswordResetMailRequest): Response<SendPasswordResetMailResponse>

    @PUT("/account/3key/password/reset")
    suspend fun resetPassword(@Body request: PasswordResetRequest): Response<Unit>

    @FormUrlEncoded
    @Headers("Accept: application/x-www-form-urlencoded")
    @POST("/sso/AuthorizationEndpoint")
    suspend fun certification(
        @FieldMap certificationRequest: Map<String, String>
    ): Response<String>

    @GET("/sso/InternalAuthoriEndpoint")
    suspend fun authorization(): Response<Unit>
}
