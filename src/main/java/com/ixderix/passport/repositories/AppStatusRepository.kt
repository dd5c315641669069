/*
 * Caches the latest app status as LiveData and refreshes it through AppRestManager. fetchAppStatus
 * wraps the call so that each success first stores the response in the private MutableLiveData. It
 * then forwards the response to the caller's optional callback for that path. Failures go only to
 * the required failed handler.
 */
package com.ixderix.passport.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.AppStatusResponse

class AppStatusRepository(private val restManager: AppRestManager) {
    private val mutableAppStatus = MutableLiveData<AppStatusResponse>()
    /**
     * Read-only view of mutableAppStatus for observers; it holds no value until a fetch succeeds.
     */
    val appStatus: LiveData<AppStatusResponse> = mutableAppStatus

    /**
     * force is forwarded unchanged as forced, and handleErrorLocally goes to the wrapper; what
     * each one does is decided by the code that receives it.
     */
    suspend fun fetchAppStatus(
        customerId: String,
        force: Boolean = false,
        handleErrorLocally: Boolean = false,
        success: OnApiCallBack.OnSuccess<AppStatusResponse>? = null,
        time: OnApiCallBack.OnSuccessWithTime<AppStatusResponse>? = null,
        failed: OnApiCallBack.OnFailed
    ) {
        restManager.getAppStatus(
            customerId,
            DataCallWrapper<AppStatusResponse>(5)
                .setHandleErrorLocally(handleErrorLocally)
                .setOnSuccess(object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                    override suspend fun onSucceed(code: Int, response: AppStatusResponse) {
                        // Assigning LiveData.value is allowed only on the main thread, so this
                        // callback and the one below must be invoked there.
                        mutableAppStatus.value = response
                        success?.onSucceed(code, response)
                    }
                })
                .setOnSuccessWithTime(object : OnApiCallBack.OnSuccessWithTime<AppStatusResponse> {
                    override suspend fun onSucceedWithTime(
                        code: Int,
                        timestamp: Long,
                        response: AppStatusResponse
                    ) {
                        mutableAppStatus.value = response
                        time?.onSucceedWithTime(code, timestamp, response)
                    }
                })
                .setOnFailed(failed),
            forced = force
        )
    }
}
