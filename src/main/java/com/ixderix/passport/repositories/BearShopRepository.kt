/*
 * Fetches a promotion value through the REST manager and hands a successful result out two ways:
 * it is posted to promotionEvent for observers, then passed to the caller's own success callback.
 * Failures skip promotionEvent and go straight to the caller's failure callback.
 */
package com.ixderix.passport.repositories

import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.DataCallWrapper
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.apis.SAppRestManager
import com.ixderix.passport.models.response.PromotionConstant
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean
open class BearShopRepository {
    @Bean
    lateinit var sAppRestManager: SAppRestManager

    /**
     * Written only from fetchPromotion's success callback. The private setter stops outside code
     * from replacing the instance that observers are attached to.
     */
    var promotionEvent = SingleLiveEvent<PromotionConstant>()
        private set

    fun fetchPromotion(
        caller: Any, onSuccess: OnApiCallBack.OnSuccess<PromotionConstant>,
        onFailed: OnApiCallBack.OnFailed
    ) {
        val dataWrapper = DataCallWrapper<PromotionConstant>(53)
            .setOwner(caller)
            .setSuccessCallback(object : OnApiCallBack.OnSuccess<PromotionConstant> {
                override fun onSuccess(reqId: Int, data: PromotionConstant?) {
                    // Publish the result to observers before handing it to the caller
                    promotionEvent.postValue(data)
                    onSuccess.onSuccess(reqId, data)
                }

            })
            .setFailedCallback(onFailed)
        sAppRestManager.getPromotionConstant(dataWrapper)
    }
}
