/*
 * Forwards RUPS benefit and history requests to SAppRestManager. Each call packs its request id,
 * owner and callbacks into a DataCallWrapper. The class keeps no state beyond the injected
 * manager, so results reach callers only through the callbacks passed in. sAppRestManager is
 * lateinit and must be injected before any method runs; RUPSRepository_.getInstance does that when
 * it creates the instance.
 */
package com.ixderix.passport.repositories

import cn.quarovik.javelin.data.datasource.DataCallWrapper
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.apis.SAppRestManager
import com.ixderix.passport.models.RUPSBenefitsModel
import com.ixderix.passport.models.request.RUPSBenefitsAddRequest
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import com.ixderix.passport.models.response.RUPSHistoriesResponse
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean
open class RUPSRepository {

    @Bean
    lateinit var sAppRestManager: SAppRestManager

    open fun addBenefits(caller: Any, requestId: Int, data: RUPSBenefitsAddRequest, onSuccess: OnApiCallBack.OnSuccess<RUPSBenefitsAddResponse>, onFailed: OnApiCallBack.OnFailed, refresh: Boolean) {
        // The caller becomes the wrapper's owner, and requestId is handed back to onSuccess with
        // the response, as the override in RegisterInfoRepository shows.
        val wrapper = DataCallWrapper<RUPSBenefitsAddResponse>(requestId)
                .setOwner(caller)
                .setSuccessCallback(onSuccess)
                .setFailedCallback(onFailed)
        sAppRestManager.addRUPSBenefits(data, wrapper)
    }

    /**
     * Only customerId selects the histories, and the parsed RUPSHistoriesResponse goes straight to
     * onSuccess.
     */
    open fun getHistories(caller: Any, requestId: Int, customerId: String, onSuccess: OnApiCallBack.OnSuccess<RUPSHistoriesResponse>, onFailed: OnApiCallBack.OnFailed) {
        val wrapper = DataCallWrapper<RUPSHistoriesResponse>(requestId)
                .setOwner(caller)
                .setSuccessCallback(onSuccess)
                .setFailedCallback(onFailed)
        sAppRestManager.getRUPSHistories(customerId, wrapper)
    }

    open fun getBenefits(caller: Any, requestId: Int, customerId: String, shopId: String, dataType: String, onSuccess: OnApiCallBack.OnSuccess<RUPSBenefitsModel>, onFailed: OnApiCallBack.OnFailed) {
        // Delegates to fetchBenefits with refresh set to false, so both methods end in the same
        // getRUPSBenefits call.
        this.fetchBenefits(caller, requestId, customerId, shopId, dataType, onSuccess, onFailed, false)
    }

    open fun fetchBenefits(caller: Any, requestId: Int, customerId: String, shopId: String, dataType: String, onSuccess: OnApiCallBack.OnSuccess<RUPSBenefitsModel>, onFailed: OnApiCallBack.OnFailed, refresh: Boolean) {
        val wrapper = DataCallWrapper<RUPSBenefitsModel>(requestId)
                .setOwner(caller)
                .setSuccessCallback(onSuccess)
                .setFailedCallback(onFailed)
        // customerId, shopId and dataType are passed through unchanged; this class does no checks
        // on them.
        sAppRestManager.getRUPSBenefits(customerId, shopId, dataType, wrapper)
    }
}
