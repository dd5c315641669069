/*
 * Loads the customer record and the DM point info for the customer id stored in preferences, and
 * emits each once through its own SingleLiveEvent. getCustomerInfo uses the callback-style
 * repository API from the javelin package. getPointCardInfo runs in viewModelScope with the app's
 * own OnApiCallBack, aliased as ApiCallBack, whose onSucceed is suspend. It pairs the points with
 * the current value of the Koin-provided AppStatusRepository. Both failure handlers are empty, so
 * an observer gets no event at all on error.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import com.ixderix.passport.apis.base.OnApiCallBack as ApiCallBack

class PointCardConfirmViewModel(application: Application) : AndroidViewModel(application) {
    private val customerInfoRepository = RegisterInfoRepository_.getInstance(application)
    /**
     * Resolved through Koin when the ViewModel is built; only appStatus.value is read, at the
     * moment points arrive, and it is never observed.
     */
    private val appStatusRepository = KoinJavaComponent.get<AppStatusRepository>(AppStatusRepository::class.java)
    private val passportRepository = PassportRepository_.getInstance(application)
    /**
     * customerId() is read anew on each call, so a changed id is used by the next request.
     */
    private val appPref = AppPref_(application)

    val customerEvent = SingleLiveEvent<CustomerModel>()
    val passportEvent = SingleLiveEvent<PassportModel>()

    fun getCustomerInfo() {
        // The id is read when the request starts; a null CustomerModel is emitted as is, so
        // customerEvent observers must accept null.
        customerInfoRepository.getRegisterInfo(
            this,
            appPref.customerId().get(),
            object : OnApiCallBack.OnSuccess<CustomerModel?> {
                override fun onSuccess(code: Int, data: CustomerModel?) {
                    customerEvent.value = data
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
     * The model pairs the points with the customer status of the last app status the app loaded,
     * so nothing is emitted before one has arrived.
     */
    fun getPointCardInfo() {
        // The launch is tied to viewModelScope, so clearing the ViewModel cancels a fetch still in
        // progress.
        viewModelScope.launch { passportRepository.fetchDmPoints(
            appPref.customerId().get(),
            true,
            success = object : ApiCallBack.OnSuccess<DMPointResponse> {
                override suspend fun onSucceed(code: Int, data: DMPointResponse) {
                    // If appStatus.value is null when the response arrives, the points are dropped
                    // and not fetched again.
                    appStatusRepository.appStatus.value?.also { status ->
                        passportEvent.value = PassportModel(CustomerStatus(AppPref(getApplication()), status), data)
                    }
                }
            },
            failed = object : ApiCallBack.OnFailed {
                override fun onFailure(code: Int, data: com.ixderix.passport.models.ErrorData) {
                }
            }
        ) }
    }
}
