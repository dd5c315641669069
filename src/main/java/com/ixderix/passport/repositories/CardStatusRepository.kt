/*
 * Requests the status of one card for a customer by wrapping the caller's callbacks in a call
 * wrapper and handing it, with both ids, to the REST manager.
 */
package com.ixderix.passport.repositories

import cn.quarovik.javelin.data.datasource.DataCallWrapper
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.apis.SAppRestManager
import com.ixderix.passport.models.response.CardStatusResponse
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean
open class CardStatusRepository {
    @Bean
    lateinit var restManager: SAppRestManager

    fun fetchCardStatus(
        caller: Any, customerId: String, cardNumber: String,
        onSuccess: OnApiCallBack.OnSuccess<CardStatusResponse>, onFailed: OnApiCallBack.OnFailed
    ) {
        // Both callbacks pass through unchanged. setSilent(false) marks this call as not silent,
        // unlike the geofence request, which sets it to true.
        val dataWrapper = DataCallWrapper<CardStatusResponse>(600)
            .setOwner(caller)
            .setSilent(false)
            .setSuccessCallback(onSuccess)
            .setFailedCallback(onFailed)
        restManager.getCardStatus(customerId, cardNumber, dataWrapper)
    }
}
