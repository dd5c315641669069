package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.utils.LanguageUtils
import retrofit2.Response

// Builds the authorized request headers for the given token and runs the api call with them.
internal suspend fun <T> AppRestManager.doAuthApi(
    task: DataCallWrapper<T>,
    api: suspend (Map<String, String>) -> Response<T>,
    token: String
) {
    // Each request carries these four headers; the language comes from the task's locale, and the
    // token follows the Bearer scheme word exactly as passed.
    val headers = mapOf(
        "Accept-Language" to LanguageUtils.toAppLanguageCode(task.getLocale()),
        "Content-Type" to "application/json",
        "Application-Key" to "YOUR_APPLICATION_KEY",
        "Authorization" to "Bearer ${token}"
    )
    // The api lambda is handed this map, so endpoints never assemble auth headers themselves.
    accessRequest(task, headers, api)
}
