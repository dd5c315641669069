/*
 * Fetches the service status through AppRestManager. The caller's success and failure callbacks go
 * straight into the DataCallWrapper, and nothing here processes the response.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.ServiceStatusResponse

open class ServiceStatusRepository(private val restManager: AppRestManager) {

    suspend fun fetchServiceStatus(
        success: OnApiCallBack.OnSuccess<ServiceStatusResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // Results reach the caller only through the success or failed callbacks.
        restManager.getServiceStatus(DataCallWrapper<ServiceStatusResponse>(999).apply {
            setHandleErrorLocally(true)
            setOnSuccess(success)
            setOnFailed(failed)
        })
    }
}
