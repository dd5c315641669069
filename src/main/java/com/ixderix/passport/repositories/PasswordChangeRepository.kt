/*
 * Passes the current, new and confirmation passwords to the rest manager's changePassword call
 * unchanged. No comparison of the new and confirmation values happens here. Success receives Unit,
 * and errors are never handled locally.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.PasswordChangeRequest

class PasswordChangeRepository(
    restManager: AppRestManager,
) {
    private val appRestManager = restManager

    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String,
        success: OnApiCallBack.OnSuccess<Unit>,
        failed: OnApiCallBack.OnFailed
    ) {
        appRestManager.changePassword(
            PasswordChangeRequest(
                currentPassword,
                newPassword = newPassword,
                confirmPassword
            ),
            DataCallWrapper<Unit>(29)
                .setHandleErrorLocally(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }
}
