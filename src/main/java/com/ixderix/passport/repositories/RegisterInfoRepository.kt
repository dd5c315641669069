/*
 * Sends customer registration, lookup and update requests to SAppRestManager through
 * DataCallWrapper objects with the fixed request ids 106, 101 and 107. Only the lookup path caches
 * its result. getRegisterInfo posts the fetched CustomerModel into customerData before forwarding
 * it, and getNameSimilarity reads names from that cached value. Results of registerCustomer and
 * updateCustomer go only to the caller's callbacks and never touch customerData.
 */
package com.ixderix.passport.repositories

import androidx.lifecycle.MutableLiveData
import cn.quarovik.javelin.data.datasource.DataCallWrapper
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.apis.SAppRestManager
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.utils.StringUtils
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean
open class RegisterInfoRepository {
    @Bean
    lateinit var sAppRestManager: SAppRestManager

    /**
     * Holds the last customer fetched by getRegisterInfo; its value is null until the first post
     * has been applied.
     */
    private val customerData = MutableLiveData<CustomerModel?>()

    /**
     * Returns the MutableLiveData itself, so holders can observe it and also write to it.
     */
    fun getCustomerData(): MutableLiveData<CustomerModel?> {
        return customerData
    }

    fun registerCustomer(caller: Any, data: CustomerInfoPost, onSuccess: OnApiCallBack.OnSuccess<CustomerModel?>, onFailed: OnApiCallBack.OnFailed) {
        //会員登録
        val wrapper = DataCallWrapper<CustomerModel?>(106)
                .setOwner(caller)
                .setSuccessCallback(onSuccess)
                .setFailedCallback(onFailed)
        sAppRestManager.registerCustomerInfo(data, wrapper)
    }

    open fun getRegisterInfo(caller: Any, customerId: String, onSuccess: OnApiCallBack.OnSuccess<CustomerModel?>, onFailed: OnApiCallBack.OnFailed, refresh: Boolean = false) {
        //お客様情報取得
        val wrapper = DataCallWrapper<CustomerModel?>(101)
                .setOwner(caller)
                .setSuccessCallback(object : OnApiCallBack.OnSuccess<CustomerModel?> {
                    override fun onSuccess(requestId: Int, data: CustomerModel?) {
                        // postValue applies the value later on the main thread, so observers and
                        // customerData.value may see the new customer only after the caller's
                        // onSuccess has run.
                        customerData.postValue(data)
                        onSuccess.onSuccess(requestId, data)
                    }
                })
                .setFailedCallback(onFailed)
        sAppRestManager.getCustomerInfo(customerId, wrapper)
    }

    /**
     * Uses the cached customer's first and last names; both are null when nothing has been cached
     * yet.
     */
    fun getNameSimilarity(): Int = StringUtils.calcNameSimilarity(customerData.value?.firstName, customerData.value?.lastName)

    fun updateCustomer(caller: Any, data: CustomerInfoPost, onSuccess: OnApiCallBack.OnSuccess<CustomerModel?>, onFailed: OnApiCallBack.OnFailed) {
        //会員登録
        val wrapper = DataCallWrapper<CustomerModel?>(107)
                .setOwner(caller)
                .setSuccessCallback(onSuccess)
                .setFailedCallback(onFailed)

        sAppRestManager.updateCustomerInfo(data, wrapper)
    }
}
