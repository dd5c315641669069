/*
 * Posts a device check-in: the OS type and device id go into a CheckInRequest, and the caller's
 * callbacks travel in a DataCallWrapper to the rest manager.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.models.request.CheckInRequest
import com.ixderix.passport.models.response.CheckInResponse

open class CheckInRepository(private val restManager: AppRestManager) {
    suspend fun checkIn(
        osType: String,
        deviceId: String,
        success: OnSuccess<CheckInResponse>,
        failed: OnFailed
    ) {
        // The wrapper is tagged 501 and calls setHandleErrorLocally(false) before the callbacks
        // are attached.
        restManager.postCheckIn(
            CheckInRequest(osType, deviceId),
            DataCallWrapper<CheckInResponse>(501).setHandleErrorLocally(false).setOnSuccess(success)
                .setOnFailed(failed)
        )
    }
}
