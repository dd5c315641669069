package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.repositories.CustomerInfoRepository_
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.utils.AppPref_

/**
 * Both requests read the customer id from preferences when they are called, not when the view
 * model is built.
 */
class PointCardConfirmViewModel(application: Application) : AndroidViewModel(application) {
    private val customerInfoRepository = CustomerInfoRepository_.getInstance(application)
    private val passportRepository = PassportRepository_.getInstance(application)
    private val appPref = AppPref_(application)

    val customerEvent = SingleLiveEvent<CustomerModel>()
    val passportEvent = SingleLiveEvent<PassportModel>()

    /**
     * Failures are ignored. customerEvent receives whatever data arrives, including null.
     */
    fun getCustomerInfo() {
        customerInfoRepository.getCustomerInfo(
            this,
            appPref.customerId().get(),
            object : OnApiCallBack.OnSuccess<CustomerModel> {
                override fun onSuccess(code: Int, data: CustomerModel?) {
                    customerEvent.a(data)
                }
            },
            object : OnApiCallBack.OnFailed {
                override fun onFailed(code: Int, data: ErrorData?) {
                }
            },
            true
        )
    }

    /**
     * Unlike getCustomerInfo, a null response emits nothing here; failures are ignored as well.
     */
    fun getPointCardInfo() {
        passportRepository.getPointInfo(
            object : OnApiCallBack.OnSuccess<DMPointResponse> {
                override fun onSuccess(code: Int, data: DMPointResponse?) {
                    data?.also {
                        passportEvent.a(PassportModel(it))
                    }
                }
            },
            object : OnApiCallBack.OnFailed {
                override fun onFailed(code: Int, data: ErrorData?) {
                }
            },
            appPref.customerId().get(),
            true
        )
    }
}
