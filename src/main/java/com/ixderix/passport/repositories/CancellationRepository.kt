/*
 * Sends a cancellation for one customer through AppRestManager.deleteCancellation, reporting back
 * only through the caller's callbacks.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.CancellationRequest

class CancellationRepository(private val restManager: AppRestManager) {

    /**
     * The success callback is typed Unit, so the caller gets no reply data. Local error handling
     * is turned off on the wrapper.
     */
    suspend fun cancel(
        customerId: String,
        success: OnApiCallBack.OnSuccess<Unit>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = CancellationRequest(customerId = customerId)
        restManager.deleteCancellation(
            request,
            DataCallWrapper<Unit>(91)
                .setHandleErrorLocally(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

}
