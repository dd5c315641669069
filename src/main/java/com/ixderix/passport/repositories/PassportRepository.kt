/*
 * Wraps the rest manager's DM point and RUPS info calls, building a DataCallWrapper around the
 * caller's callbacks for each request. The RUPS path does extra work before the caller sees the
 * result. On the IO dispatcher it downloads the bytes at the response's animation path and stores
 * them as UTF-8 text on the response. It may then post the response to a LiveData, and only after
 * that does it call the caller's success callback. That LiveData is the only state kept between
 * calls, and it holds just the latest response posted.
 */
package com.ixderix.passport.repositories

import androidx.lifecycle.MutableLiveData
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.RUPSInfoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import kotlin.io.readBytes

open class PassportRepository(
    restManager: AppRestManager
) {
    /**
     * Written only from fetchRupsInfo, and only when its updateLiveData flag is true.
     */
    private val rupsInfoLiveData = MutableLiveData<RUPSInfoResponse>()
    /** The last RUPS info fetched with updateLiveData (older screens). */
    val rupsInfoData: androidx.lifecycle.LiveData<RUPSInfoResponse> get() = rupsInfoLiveData
    private val appRestManager = restManager

    /**
     * The failed callback defaults to a no-op, so a caller that omits it gets no signal when the
     * request fails. The refresh flag is handed to getDMPoint unchanged.
     */
    suspend fun fetchDmPoints(
        customerId: String,
        refresh: Boolean = false,
        handleErrorLocally: Boolean = false,
        success: OnApiCallBack.OnSuccess<DMPointResponse>,
        failed: OnApiCallBack.OnFailed = OnApiCallBack.OnFailed { _, _ -> }
    ) {
        appRestManager.getDMPoint(
            DataCallWrapper<DMPointResponse>(11)
                .setHandleErrorLocally(handleErrorLocally)
                .setOnSuccess(success)
                .setOnFailed(failed),
            customerId,
            refresh
        )
    }

    suspend fun fetchRupsInfo(
        customerId: String,
        updateLiveData: Boolean = true,
        handleErrorLocally: Boolean = false,
        success: OnApiCallBack.OnSuccess<RUPSInfoResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        appRestManager.getRUPSInfo(
            DataCallWrapper<RUPSInfoResponse>(12)
                .setHandleErrorLocally(handleErrorLocally)
                .setOnSuccess { code, response ->
                    // Load the rank animation from its URL; it stays null if that fails
                    withContext(Dispatchers.IO) {
                        try {
                            // readBytes loads the whole body into memory before it is decoded as
                            // UTF-8 text.
                            response.rankAnimationData = URL(response.rankAnimationPath).readBytes()
                                .toString(Charsets.UTF_8)
                        } catch (e: Exception) {
                            // Any exception from building the URL or reading it leaves the field
                            // null instead of failing the call, so success below still runs.
                            response.rankAnimationData = null
                        }
                    }
                    // postValue may be called from any thread, and the thread this callback
                    // resumes on is not fixed here. Observers get the value asynchronously, so
                    // they may see it after success has returned.
                    if (updateLiveData) rupsInfoLiveData.postValue(response)
                    // Runs only after the animation download has finished or failed, with the same
                    // response object that was posted.
                    success.onSucceed(code, response)
                }
                .setOnFailed(failed),
            customerId
        )
    }
}
