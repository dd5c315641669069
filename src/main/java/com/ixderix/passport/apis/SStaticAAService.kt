/*
 * Declares a second AndroidAnnotations REST client, with its own root URL, template and headers,
 * for the country list and the app configuration. Its generated implementation needs setRootUrl
 * and the five header values from setHeader before either GET runs. Replies are decoded by Jackson
 * into the return types.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.AppConfig
import com.ixderix.passport.models.response.CountryListResponse

import org.androidannotations.rest.spring.annotations.Accept
import org.androidannotations.rest.spring.annotations.Get
import org.androidannotations.rest.spring.annotations.Path
import org.androidannotations.rest.spring.annotations.RequiresHeader
import org.androidannotations.rest.spring.annotations.Rest
import org.androidannotations.rest.spring.api.MediaType
import org.androidannotations.rest.spring.api.RestClientErrorHandling
import org.springframework.http.HttpAuthentication
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter
import org.springframework.web.client.RestTemplate

@Rest(rootUrl = "", converters = [MappingJackson2HttpMessageConverter::class])
interface SStaticAAService : RestClientErrorHandling {

    /**
     * url fills the {url} placeholder as a percent-encoded template variable. The host still comes
     * from setRootUrl.
     */
    @Get(WebAPI.CountryList)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getCountryList(@Path(value = "url") url: String): CountryListResponse

    @Get(WebAPI.AppConfig)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getAppConfig(@Path(value = "version") version: String, datetime: String): AppConfig

    // Client configuration, implemented by the generated REST client
    fun getRestTemplate(): RestTemplate

    fun setRestTemplate(restTemplate: RestTemplate)

    fun setAuthentication(authentication: HttpAuthentication)

    fun setRootUrl(rootUrl: String)

    fun setHeader(name: String, value: String)
}
