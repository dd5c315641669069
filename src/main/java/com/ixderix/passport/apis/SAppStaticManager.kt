/*
 * Sets up a REST client for static data and offers two background fetches, the app config and the
 * country list. The constructor gets an error handler and an SSL request factory from Koin,
 * registers with a TaskHelper, sets fixed headers and adjusts the Gson converters. It then wraps
 * the template and installs the request factory last. Each public fetch moves onto
 * BackgroundExecutor through executeBackground and then runs executeTask, which reports to the
 * DataCallWrapper.
 */
package com.ixderix.passport.apis

import android.app.Application
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.remote.AppRestErrorHandler
import com.ixderix.passport.apis.remote.BaseRestManager
import com.ixderix.passport.apis.remote.GsonAdapterHttpMessageConverter
import com.ixderix.passport.apis.remote.TaskHelper
import cn.quarovik.javelin.remote.SSLRequestFactory
import com.ixderix.passport.models.AppConfig
import com.ixderix.passport.models.response.CountryListResponse
import com.ixderix.passport.utils.LanguageUtils
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Locale
import org.androidannotations.api.BackgroundExecutor
import org.koin.java.KoinJavaComponent
import org.springframework.http.HttpAuthentication
import org.springframework.http.MediaType
import org.springframework.http.client.BufferingClientHttpRequestFactory
import org.springframework.http.client.SimpleClientHttpRequestFactory
import org.springframework.http.converter.HttpMessageConverter
import org.springframework.http.converter.json.GsonHttpMessageConverter
import org.springframework.web.client.RestTemplate

/**
 * Manager for the static API (app config and country list).
 * Wraps the rest template of the static service.
 */

open class SAppStaticManager(application: Application) : BaseRestManager() {
    companion object

    /**
     * Holds the headers, root URL and RestTemplate that every request in this class uses.
     */
    private val staticService: SStaticAAService = SStaticAAService_(application)

    init {
        val errorHandler: AppRestErrorHandler = KoinJavaComponent.getKoin()
            .get<AppRestErrorHandler>()

        // The SSL factory is requested with SAppStaticManagerParams, so Koin receives the
        // parameter true for its definition.
        val requestFactory: SSLRequestFactory = KoinJavaComponent.getKoin()
            .get<SSLRequestFactory>(
                null,
                SAppStaticManagerParams.instance
            )

        // If getInstance returns null, setManager is skipped, but null is still passed to
        // setTaskHelper.
        val helper: TaskHelper? = TaskHelper.getInstance("StaticManagerTag")
        helper?.setManager(this)
        setTaskHelper(helper)

        val locale: Locale = Locale.getDefault()
        // The language header is worked out once, from the device locale at construction. A later
        // locale change does not update it here.
        staticService.setHeader("Accept-Language", LanguageUtils.toAppLanguageCode(locale))
        staticService.setHeader("Content-Type", "application/json")
        staticService.setHeader("Application-Key", "YOUR_APPLICATION_KEY")

        // This is the template's own converter list, so adding to it changes which converters the
        // template uses.
        val templateConverter: MutableList<HttpMessageConverter<*>> =
            staticService.getRestTemplate().getMessageConverters()
        // Only the first Gson converter is picked up; any later ones are left unchanged.
        var converter: GsonHttpMessageConverter? = null
        for (it in templateConverter) {
            if (it is GsonHttpMessageConverter) {
                converter = it
                break
            }
        }
        // apply returns the non-null converter, so the run block executes only when no Gson
        // converter was found.
        converter?.apply {
            val supportedMediaTypes = getSupportedMediaTypes()
            val mediaTypes = Lists.newArrayList(supportedMediaTypes)
            // Octet-stream with UTF-8 is added on top of the existing types, so bodies labelled
            // application/octet-stream are also read by Gson.
            mediaTypes.add(MediaType("application", "octet-stream", Charset.forName("UTF-8")))
            setSupportedMediaTypes(mediaTypes)
        } ?: run {
            // The fallback converter supports octet-stream alone and is appended at the end,
            // behind the converters already present.
            converter = GsonHttpMessageConverter()
            val mediaTypesImage: MutableList<MediaType> = ArrayList()
            mediaTypesImage.add(MediaType("application", "octet-stream", Charset.forName("UTF-8")))
            converter!!.setSupportedMediaTypes(mediaTypesImage)
            templateConverter.add(converter!!)
        }
        val lastUpdateMap = Maps.newHashMap<Class<*>, Any>()
        // Index 0 places this converter first, so Spring tries it before every other converter.
        // Its map starts out empty.
        templateConverter.add(0, GsonAdapterHttpMessageConverter(lastUpdateMap))
        // The converter list is complete before the template is handed to CallbackRestTemplate.
        staticService.setRestTemplate(
            TaskHelper.CallbackRestTemplate(
                staticService.getRestTemplate()
            )
        )

        // error handler and authentication
        staticService.setRestErrorHandler(errorHandler)
        // The static files need no credentials: the header value is empty.
        staticService.setAuthentication(object : HttpAuthentication() {
            override fun getHeaderValue(): String = ""
        })
        // Runs after the template is replaced, so it reads back and configures the template the
        // service holds at that point.
        configureRequestFactory(requestFactory)
    }

    /**
     * Read on every access, so callers get whatever template the service currently holds.
     */
    override val restTemplate: RestTemplate?
        get() = staticService.getRestTemplate()

    /**
     * Gets a list of all countries; does nothing when url is null
     */
    fun getAllCountries(
        task: DataCallWrapper<CountryListResponse>,
        url: String?
    ) {
        // The null check runs on the background thread. For a null url the task is never started,
        // so the wrapper gets no callback.
        executeBackground("getAllCountries") {
            if (url != null) {
                executeTask(
                    object : TaskHelper.Api<CountryListResponse> {
                        override fun run(): CountryListResponse {
                            val restService: SStaticAAService = staticService
                            // removeSuffix strips one trailing slash only: "a/list/" becomes
                            // "a/list", while "a/list//" becomes "a/list/".
                            return restService.getCountryList(url.removeSuffix("/"))
                        }
                    }, task
                )
            }
        }
    }

    /**
     * Fetches the app config for the given version and date-time on a background task. Both
     * strings reach getAppConfig unchanged, and executeTask reports to the wrapper.
     */
    fun getAppConfig(
        version: String,
        dateTime: String,
        task: DataCallWrapper<AppConfig>
    ) {
        executeBackground("getAppConfig") {
            executeTask(
                object : TaskHelper.Api<AppConfig> {
                    override fun run(): AppConfig {
                        val restService: SStaticAAService = staticService
                        return restService.getAppConfig(version, dateTime)
                    }
                },
                task
            )
        }
    }

    /**
     * Hands the root URL to the service as given; unlike the country-list URL, no trailing slash
     * is removed.
     */
    fun setBaseUrl(baseUrl: String) {
        staticService.setRootUrl(baseUrl)
    }

    /**
     * In AndroidAnnotations the Task arguments are id, delay and serial. Here that means an empty
     * id, no delay and the name as serial, so tasks with the same name run one after another.
     */
    private fun executeBackground(
        name: String,
        function: () -> Unit
    ) = BackgroundExecutor.execute(SAppRestManagerBackgroundTask(function, name, "", 0L, name))

    private fun configureRequestFactory(requestFactory: SimpleClientHttpRequestFactory) {
        val accessor = staticService.getRestTemplate()
        // Both timeouts are in milliseconds: 30000 allows 30 seconds to connect and 30 seconds of
        // waiting for data.
        requestFactory.setConnectTimeout(30000)
        requestFactory.setReadTimeout(30000)
        // Buffering keeps each request and response body in memory, so the body can be read more
        // than once.
        accessor.setRequestFactory(BufferingClientHttpRequestFactory(requestFactory))
    }
}
