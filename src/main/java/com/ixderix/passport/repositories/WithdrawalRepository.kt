/*
 * Sends an account withdrawal as a delete request carrying the user ID, password and confirmation
 * flag, with loading display turned off. The outcome is reported only through the given callbacks.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.models.request.WithdrawalRequest

class WithdrawalRepository(private val restManager: AppRestManager) {

    suspend fun withdraw(
        userId: String,
        password: String,
        confirmed: Boolean?,
        success: OnSuccess<Unit>,
        failed: OnFailed) {
        val body = WithdrawalRequest(userId, password, confirmed)
        restManager.deleteWithdrawal(
            body = body,
            dataCallWrapper = DataCallWrapper<Unit>(92)
                .setShowLoading(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }
}
