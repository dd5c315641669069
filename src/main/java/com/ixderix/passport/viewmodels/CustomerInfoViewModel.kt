/*
 * Forwards customer register, load and update requests and a points fetch to two repositories, and
 * publishes each result through a single-shot LiveData event. The three customer calls share one
 * failure callback, which stores the error in a private event and clears the loading flag. The
 * points fetch runs inside viewModelScope and has its own failure handler. The customer id saved
 * in preferences is used whenever loadCustomer gets no id, and on every points fetch.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.utils.AppPref_
import kotlinx.coroutines.launch
import com.ixderix.passport.apis.base.OnApiCallBack as ApiCallBack

class CustomerInfoViewModel(application: Application) : AndroidViewModel(application) {

    private val appPref = AppPref_(application)
    private val passportRepository = PassportRepository_.getInstance(application)
    private val customerInfoRepository = RegisterInfoRepository_.getInstance(application)

    private val errorEvent = SingleLiveEvent<ErrorData>()
    val dmPointEvent = SingleLiveEvent<DMPointResponse>()
    val customerEvent = SingleLiveEvent<CustomerModel>()
    val loadingEvent = SingleLiveEvent<Boolean>()

    /**
     * All three callback-style customer calls share this handler. It assigns values with setValue,
     * which LiveData only allows on the main thread, so the repository must call it back there.
     */
    private val failedCallback = object : OnApiCallBack.OnFailed {
        override fun onFailed(code: Int, data: ErrorData?) {
            errorEvent.value = data
            loadingEvent.value = false
        }
    }

    /**
     * Passes the repository's value through unchanged.
     */
    fun getCustomerInfoStatus(): Int {
        return customerInfoRepository.getNameSimilarity()
    }

    fun createCustomer(customerInfo: CustomerInfoPost) {
        customerInfoRepository.registerCustomer(
            caller = this,
            data = customerInfo,
            onSuccess = object : OnApiCallBack.OnSuccess<CustomerModel?> {
                override fun onSuccess(code: Int, data: CustomerModel?) {
                    customerEvent.value = data
                }
            },
            onFailed = failedCallback
        )
    }

    fun loadCustomer(customerId: String? = null) {
        // An explicit argument takes precedence over the stored id. For example,
        // loadCustomer("42") queries 42, while loadCustomer() reads the id from preferences at
        // call time.
        val id = customerId ?: appPref.customerId().get()
        customerInfoRepository.getRegisterInfo(
            caller = this,
            customerId = id,
            onSuccess = object : OnApiCallBack.OnSuccess<CustomerModel?> {
                override fun onSuccess(code: Int, data: CustomerModel?) {
                    customerEvent.value = data
                    loadingEvent.value = false
                }
            },
            onFailed = failedCallback
        )
    }

    fun updateCustomer(customerInfo: CustomerInfoPost) {
        customerInfoRepository.updateCustomer(
            caller = this,
            data = customerInfo,
            onSuccess = object : OnApiCallBack.OnSuccess<CustomerModel?> {
                override fun onSuccess(code: Int, data: CustomerModel?) {
                    customerEvent.value = data
                }
            },
            onFailed = failedCallback
        )
    }

    fun getDMPoint() {
        // The flag is raised synchronously, before the coroutine starts, so observers see loading
        // begin right away.
        loadingEvent.value = true
        viewModelScope.launch { passportRepository.fetchDmPoints(
            success = object : ApiCallBack.OnSuccess<DMPointResponse> {
                override suspend fun onSucceed(code: Int, data: DMPointResponse) {
                    dmPointEvent.value = data
                }
            },
            failed = object : ApiCallBack.OnFailed {
                // This handler is not a suspend function, so it uses postValue, which is safe to
                // call from any thread, instead of assigning the value directly.
                override fun onFailure(code: Int, data: com.ixderix.passport.models.ErrorData) {
                    // Failures only clear the loading flag here
                    loadingEvent.postValue(false)
                }
            },
            customerId = appPref.customerId().get(),
            refresh = false
        ) }
    }
}
