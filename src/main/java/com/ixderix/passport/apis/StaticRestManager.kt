package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.BaseRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.ServerSetting
import com.ixderix.passport.models.AppConfigRoot
import com.ixderix.passport.models.response.CountryListResponse
import com.ixderix.passport.utils.LanguageUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * The client of the static host (StaticRestApi): the app config first, from the static host, then
 * the files under the config's images_base_url, which setBaseUrl switches to.
 */
class StaticRestManager : BaseRestManager(), KoinComponent {

    private var baseUrl: String = ServerSetting.resolve(DEFAULT_BASE_URL)
    private var restApi: StaticRestApi? = null

    @Synchronized
    private fun getRestApi(): StaticRestApi =
        restApi ?: get<StaticRestApi> { parametersOf(baseUrl) }.also { restApi = it }

    /** Points the later calls at [url] (ending in '/'). */
    @Synchronized
    fun setBaseUrl(url: String) {
        val resolved = ServerSetting.resolve(url)
        if (resolved != baseUrl) {
            baseUrl = resolved
            restApi = null
        }
    }

    private fun headers(wrapper: DataCallWrapper<*>): Map<String, String> = mapOf(
        "Accept-Language" to LanguageUtils.toAppLanguageCode(wrapper.getLocale()),
        "Content-Type" to "application/json",
        "Application-Key" to "YOUR_APPLICATION_KEY"
    )

    /** GET /static/appconfig_[version].json?time=[timestamp] */
    suspend fun getAppConfig(version: String, timestamp: String, wrapper: DataCallWrapper<AppConfigRoot>) {
        executeWithHandle(wrapper, headers(wrapper)) { getRestApi().getAppConfig(it, version, timestamp) }
    }

    /** The nationality list at [url], a path on the current base URL (or a full URL). */
    suspend fun getAllCountries(url: String?, wrapper: DataCallWrapper<CountryListResponse>) {
        val path = url?.let { if (it.startsWith("http")) ServerSetting.resolve(it) else it.trimStart('/') } ?: ""
        executeWithHandle(wrapper, headers(wrapper)) { getRestApi().getCountryList(it, path) }
    }

    companion object {
        /** The static host the code names, used until the config gives images_base_url. */
        const val DEFAULT_BASE_URL = "https://static.shop.example/"
    }
}
