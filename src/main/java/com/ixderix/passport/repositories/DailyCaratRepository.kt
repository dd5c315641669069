/*
 * Posts a daily carat request for the given date through the REST manager with the loading
 * indicator off, and hands the outcome to the caller's success or failure callback.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.DailyCaratRequest
import com.ixderix.passport.models.response.DailyCaratResponse

class DailyCaratRepository(private val restManager: AppRestManager) {
    suspend fun loadDailyCarat(
        date: String,
        success: OnApiCallBack.OnSuccess<DailyCaratResponse>,
        failed: OnApiCallBack.OnFailed,
    ) {
        // The date string goes into the request unchanged, so the caller must supply it in the
        // format the server expects.
        val request = DailyCaratRequest(date)
        restManager.postDailyCarat(
            request = request,
            call = DataCallWrapper<DailyCaratResponse>(506)
                .setShowLoading(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }
}
