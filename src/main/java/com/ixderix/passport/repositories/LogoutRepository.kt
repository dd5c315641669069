/*
 * Logs out by sending the access token in a delete request through the REST manager, with the
 * loading indicator off, and passes the outcome to the caller's success or failure callback.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.LogoutRequest

class LogoutRepository(private val restManager: AppRestManager) {
    suspend fun logout(
        accessToken: String,
        success: OnApiCallBack.OnSuccess<Unit>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = LogoutRequest(accessToken)

        restManager.deleteLogout(
            request = request,
            call = DataCallWrapper<Unit>(90)
                .setShowLoading(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }
}
