package com.ixderix.passport.apis

import com.ixderix.passport.models.AppConfigRoot
import com.ixderix.passport.models.response.CountryListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The static host: the app config and the files it names (the nationality list).
 */
interface StaticRestApi {

    // アプリ設定取得
    @GET("/static/appconfig_{version}.json")
    suspend fun getAppConfig(
        @HeaderMap headers: Map<String, String>,
        @Path("version") version: String,
        @Query("time") time: String
    ): Response<AppConfigRoot>

    // 国籍一覧取得 (a path or URL named by the config)
    @GET
    suspend fun getCountryList(
        @HeaderMap headers: Map<String, String>,
        @Url url: String
    ): Response<CountryListResponse>
}
