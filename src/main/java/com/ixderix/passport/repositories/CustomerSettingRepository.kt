/*
 * Updates one customer setting on the server, taking the customer id from AppPref at call time
 * rather than from the caller and letting the caller choose whether errors are handled locally.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.models.request.UpdateCustomerSettingRequest
import com.ixderix.passport.utils.AppPref

class CustomerSettingRepository(
    private val appPref: AppPref,
    private val restManager: AppRestManager
) {
    suspend fun updateCustomerSetting(
        isDisplayCodePayLoginDialog: Boolean?,
        needHandleErrorLocally: Boolean,
        success: OnSuccess<Unit>,
        failed: OnFailed
    ) {
        val customerId: String = appPref.customerId().get()
        // Maps the flag to 1 for true, 0 for false and null when absent; for example,
        // isDisplayCodePayLoginDialog = false sends 0, not null.
        val updateCustomerSettingRequest = UpdateCustomerSettingRequest(
            customerId,
            isDisplayCodePayLoginDialog?.let { if (it) 1 else 0 }
        )
        restManager.updateCustomerSetting(
            updateCustomerSettingRequest,
            DataCallWrapper<Unit>(37).setHandleErrorLocally(needHandleErrorLocally)
                .setOnSuccess(
                    success
                )
                .setOnFailed(failed)
        )
    }
}
