/*
 * Builds the Retrofit clients the services run on: one for the login host and three for the
 * gateway host. The gateway clients differ only in their converter, Gson for JSON, TikXml for XML
 * and a CSV factory. The staging or production host is chosen from ApiConstants.isStaging when
 * each lazy property is first read. A later change to that flag therefore never affects a client
 * already built. Each lazy uses Kotlin's default synchronised mode, so concurrent first reads
 * still build only one instance.
 */
package jp.co.valvilio.point.data.repository.remote

import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory

import java.util.concurrent.TimeUnit

import jp.co.valvilio.point.util.ApiConstants
import jp.co.valvilio.pointpartner.partnersdk.api.points.CsvConverterFactory

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitRequestFactory {

    private const val LOGIN_PROD_URL = "https://login.account.partner.example"
    private const val LOGIN_STG_URL = "https://stg.login.account.partner.example"
    private const val GATEWAY_PROD_URL = "https://gateway-api.global.partner.example"
    private const val GATEWAY_STG_URL = "https://stg.gateway-api.global.partner.example"

    /**
     * Every call creates a new OkHttpClient, so the four instances share no connection pool. Each
     * applies a separate 12-second limit to connecting, reading and writing.
     */
    @JvmStatic
    fun createRetrofit(baseUrl: String, converterFactory: Converter.Factory): Retrofit {
        // Create OkHttpClient with timeout values
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .writeTimeout(12, TimeUnit.SECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
    }

    /**
     * JvmStatic gives Java callers a static getter, and the instance is not created until that
     * getter first runs.
     */
    @JvmStatic
    val retrofitLoginInstance: Retrofit by lazy {
        val baseUrl = ApiConstants.serverUrl(if (ApiConstants.isStaging) LOGIN_STG_URL else LOGIN_PROD_URL)
        val factory = GsonConverterFactory.create()
        createRetrofit(baseUrl, factory)
    }

    @JvmStatic
    val retrofitApiInstance: Retrofit by lazy {
        val baseUrl = ApiConstants.serverUrl(if (ApiConstants.isStaging) GATEWAY_STG_URL else GATEWAY_PROD_URL)
        val factory = GsonConverterFactory.create()
        createRetrofit(baseUrl, factory)
    }

    @JvmStatic
    val retrofitApiForXmlInstance: Retrofit by lazy {
        val baseUrl = ApiConstants.serverUrl(if (ApiConstants.isStaging) GATEWAY_STG_URL else GATEWAY_PROD_URL)
        // exceptionOnUnreadXml(false) lets responses include elements the models do not map
        // without failing the parse.
        val factory:Converter.Factory = TikXmlConverterFactory.create(TikXml.Builder().exceptionOnUnreadXml(false).build())
        createRetrofit(baseUrl, factory)
    }

    /**
     * A response body must be CSV for CsvConverterFactory to convert it, so services meant for CSV
     * responses belong on this instance.
     */
    @JvmStatic
    val retrofitCsvApiInstance: Retrofit by lazy {
        val baseUrl = ApiConstants.serverUrl(if (ApiConstants.isStaging) GATEWAY_STG_URL else GATEWAY_PROD_URL)
        val factory: Converter.Factory = CsvConverterFactory()
        createRetrofit(baseUrl, factory)
    }
}
