/*
 * Fetches the system info entry identified by newsId, passing the caller's headers through
 * unchanged.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.response.SystemInfoModel
import retrofit2.Response

internal suspend fun AppRestManager.getSystemInfoDetail(
    headers: Map<String, String>,
    newsId: String
): Response<SystemInfoModel> =
    getRestApi().getSystemInfo(headers, newsId)
