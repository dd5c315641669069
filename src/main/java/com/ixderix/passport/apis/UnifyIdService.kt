/*
 * Declares a Spring-based REST client for the account endpoints, whose implementation
 * AndroidAnnotations generates. Each method is one endpoint that accepts JSON, with the @Body
 * object serialised and the return value deserialised by Gson. Error reporting hooks come from
 * RestClientErrorHandling.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.request.CertificationRequest
import com.ixderix.passport.models.request.LoginRequest
import com.ixderix.passport.models.request.PasswordResetRequest
import com.ixderix.passport.models.request.PrepareLoginRequest
import com.ixderix.passport.models.request.SendPasswordResetMailRequest
import com.ixderix.passport.models.request.SendSignupMailRequest
import com.ixderix.passport.models.response.LoginResponse
import com.ixderix.passport.models.response.PrepareLoginResponse
import com.ixderix.passport.models.response.SendPasswordResetMailResponse
import com.ixderix.passport.models.response.SendSignupMailResponse
import org.androidannotations.rest.spring.annotations.Accept
import org.androidannotations.rest.spring.annotations.Body
import org.androidannotations.rest.spring.annotations.Get
import org.androidannotations.rest.spring.annotations.Post
import org.androidannotations.rest.spring.annotations.Put
import org.androidannotations.rest.spring.annotations.Rest
import org.androidannotations.rest.spring.api.RestClientErrorHandling
import org.springframework.http.MediaType
import org.springframework.http.converter.json.GsonHttpMessageConverter
import org.springframework.web.client.RestTemplate

/**
 * No rootUrl is given here, so every path is relative to the root URL the generated client is set
 * up with.
 */
@Rest(converters = [GsonHttpMessageConverter::class])
interface UnifyIdService : RestClientErrorHandling {
    /**
     * Gives access to the underlying RestTemplate, where interceptors and a ResponseErrorHandler
     * can be attached.
     */
    var restTemplate: RestTemplate

    @Accept(value = MediaType.APPLICATION_JSON_VALUE)
    @Post(value = "/v1/infoUnifyIdService/sendSignupMail ")
    fun sendSignupMail(@Body sendSignupMailRequest: SendSignupMailRequest): SendSignupMailResponse

    /**
     * The return type is Unit, so no body is converted, and success means only that no exception
     * was thrown.
     */
    @Accept(value = MediaType.APPLICATION_JSON_VALUE)
    @Post(value = "/v1/infoUnifyIdService/certify")
    fun certify(@Body request: CertificationRequest)

    @Accept(value = MediaType.APPLICATION_JSON_VALUE)
    @Post(value = "/v1/infoUnifyIdService/login")
    fun login(@Body loginRequest: LoginRequest): LoginResponse

    @Accept(value = MediaType.APPLICATION_JSON_VALUE)
    @Post(value = "/v1/infoUnifyIdService/prepareLogin")
    fun prepareLogin(@Body prepareLoginRequest: PrepareLoginRequest): PrepareLoginResponse

    @Accept(value = MediaType.APPLICATION_JSON_VALUE)
    @Post(value = "/v1/infoUnifyIdService/sendPasswordResetMail ")
    fun sendPasswordResetMail(@Body sendPasswordResetMailRequest: SendPasswordResetMailRequest): SendPasswordResetMailResponse

    @Accept(value = MediaType.APPLICATION_JSON_VALUE)
    @Put(value = "/v1/infoUnifyIdService/resetPassword")
    fun resetPassword(@Body passwordResetRequest: PasswordResetRequest)

    /**
     * {path} is filled from the parameter of the same name, and the response body is returned as
     * raw text.
     */
    @Accept(value = MediaType.APPLICATION_JSON_VALUE)
    @Get(value = "/{path}")
    fun fetchText(path: String): String

    /**
     * The response body is discarded, so the call only checks that the request completes without
     * an error.
     */
    @Accept(value = MediaType.APPLICATION_JSON_VALUE)
    @Get(value = "/status")
    fun fetchStatus()

    /**
     * POST with no body to the agreement path.
     */
    @Accept(value = MediaType.APPLICATION_JSON_VALUE)
    @Post(value = "/account/auth/agreement")
    fun sendEmptyPost()
}
