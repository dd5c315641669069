/*
 * Declares an AndroidAnnotations REST client whose generated implementation sends GET requests for
 * recommended news and converts the JSON replies with Gson into lists of RecommendNewsModel. It
 * runs through the Spring RestTemplate it exposes, and through RestClientErrorHandling it can take
 * a RestErrorHandler.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.response.RecommendNewsModel
import org.androidannotations.rest.spring.annotations.Accept
import org.androidannotations.rest.spring.annotations.Get
import org.androidannotations.rest.spring.annotations.Rest
import org.androidannotations.rest.spring.api.MediaType
import org.androidannotations.rest.spring.api.RestClientErrorHandling
import org.springframework.http.converter.json.GsonHttpMessageConverter
import org.springframework.web.client.RestTemplate

@Rest(converters = [GsonHttpMessageConverter::class])
interface BDashService: RestClientErrorHandling {

    /**
     * Exposed so the generated client's template can be replaced or configured, for example given
     * a ResponseErrorHandler.
     */
    var restTemplate: RestTemplate

    /**
     * Argument names differ from the query keys: pageIndex fills news_cnt and storeCode fills
     * news_order. The token travels in the query string.
     */
    @Accept(MediaType.APPLICATION_JSON)
    @Get("/v3/api/user/recommend_news?customer_id={customerId}&news_cnt={pageIndex}&news_order={storeCode}&lang_code={languageCode}&token={token}")
    fun getRecommendNews(
        customerId: String,
        pageIndex: Int,
        storeCode: String,
        languageCode: String,
        token: String
    ): List<RecommendNewsModel>

    /**
     * Same request as above, without the token parameter.
     */
    @Accept(MediaType.APPLICATION_JSON)
    @Get("/v3/api/user/recommend_news?customer_id={customerId}&news_cnt={pageIndex}&news_order={storeCode}&lang_code={languageCode}")
    fun getRecommendNewsPage(customerId: String, pageIndex: Int, storeCode: String, languageCode: String): List<RecommendNewsModel>

}
