/*
 * Backs a customer register/edit screen. register and update send a CustomerInfoPost through
 * RegisterInfoRepository_ and post the returned customer to customerEvent. loadCustomer fetches
 * the stored customer only when Cognito reports a login, and fetchDMPoint loads points in
 * viewModelScope through PassportRepository_. Failures from both callback styles post to
 * errorEvent and clear loadingEvent. The companion obtains the instance from a ViewModelProvider
 * scoped to the activity.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.FragmentActivity
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.base.ViewModelFactory
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData
import cn.quarovik.javelin.util.LogUtils
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref_
import kotlinx.coroutines.launch
import com.ixderix.passport.apis.base.OnApiCallBack as ApiCallBack

/**
 * ＜開発ルール＞
 * ・AACのViewModel
 *
 * ＜使用用途＞
 * ・会員情報登録編集画面のViewModel
 */
class RegisterInfoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Views read the events as properties or through the getters below.
     */
    @get:JvmName("customerEventProperty")
    val customerEvent = SingleLiveEvent<CustomerModel>()
    /**
     * Private, so no property getter is generated; views reach it through getErrorEvent.
     */
    private val errorEvent = SingleLiveEvent<ErrorData>()
    /**
     * The JvmName rename is needed because the generated getter getLoadingEvent would clash with
     * the explicit getLoadingEvent() below. dmPointEvent needs none, since its getter is
     * getDmPointEvent, which differs in case from getDMPointEvent.
     */
    @get:JvmName("loadingEventProperty")
    val loadingEvent = SingleLiveEvent<Boolean>()
    val dmPointEvent = SingleLiveEvent<DMPointResponse>()
    /**
     * Kept for the Cognito login check in loadCustomer.
     */
    private val application = application
    private val registerRepository = RegisterInfoRepository_.getInstance(application)
    private val passportRepository = PassportRepository_.getInstance(application)
    private var appPref = AppPref_(application)

    // 会員情報の更新・登録後
    private val failureCallback = OnApiCallBack.OnFailed { requestCode, error ->
        LogUtils.log("^^^^^^^^^^^^^^^^" + error.toString())
        // Shared by register, update and loadCustomer, so an error from any of them ends loading.
        errorEvent.postValue(error)
        loadingEvent.postValue(false)
    }

    fun getCustomerEvent(): SingleLiveEvent<CustomerModel> = customerEvent

    /**
     * The expression body returns whatever registerCustomer returns.
     */
    fun register(data: CustomerInfoPost) = registerRepository.registerCustomer(
        this,
        data,
        object : OnApiCallBack.OnSuccess<CustomerModel?> {
            override fun onSuccess(requestCode: Int, responseData: CustomerModel?) {
                // responseData may be null and is posted as is.
                getCustomerEvent().postValue(responseData)

            }
        },
        failureCallback
    )

    fun getErrorEvent() = errorEvent

    fun update(data: CustomerInfoPost) = registerRepository.updateCustomer(
        this,
        data,
        object : OnApiCallBack.OnSuccess<CustomerModel?> {
            override fun onSuccess(requestCode: Int, responseData: CustomerModel?) {
                getCustomerEvent().postValue(responseData)
            }
        },
        failureCallback
    )

    fun getLoadingEvent() = loadingEvent

    fun getDMPointEvent() = dmPointEvent

    fun fetchDMPoint() {
        loadingEvent.postValue(true)

        // This is the suspend-style callback interface from the aliased ApiCallBack, not the
        // OnApiCallBack used above.
        val successCallback = object : ApiCallBack.OnSuccess<DMPointResponse> {
            override suspend fun onSucceed(requestCode: Int, responseData: DMPointResponse) {
                getDMPointEvent().postValue(responseData)
            }
        }

        // Failures post the error and end loading.
        val failedCallback = ApiCallBack.OnFailed { _, error ->
            errorEvent.postValue(ErrorData(error.code, error.message))
            // The error is rebuilt as ErrorData from its code and message, so it can share
            // errorEvent with the other failures.
            loadingEvent.postValue(false)
        }

        // Because it runs in viewModelScope, the call is cancelled when the ViewModel is cleared.
        // It also needs a stored customer id, or the cast throws.
        viewModelScope.launch { passportRepository.fetchDmPoints(appPref.customerId().get() as String, false, success = successCallback, failed = failedCallback) }
    }

    fun loadCustomer() {
        // When not logged in, no request is made: observers get an empty CustomerModel and loading
        // ends at once.
        if (AWSCognitoUtils_.getInstance(application).isLoggedIn()) {
            registerRepository.getRegisterInfo(
                this,
                appPref.customerId().get() as String,
                object : OnApiCallBack.OnSuccess<CustomerModel?> {
                    override fun onSuccess(requestCode: Int, responseData: CustomerModel?) {
                        customerEvent.postValue(responseData)
                        loadingEvent.postValue(false)
                    }
                },
                failureCallback
            )
        } else {
            customerEvent.postValue(CustomerModel())
            loadingEvent.postValue(false)
        }
    }

    /**
     * Delegates on every call, so nothing is cached here.
     */
    fun getRegisterState(): Int {
        return registerRepository.getNameSimilarity()
    }

    /**
     * The rename avoids a clash with getRegisterState(); each read calls the repository again.
     */
    @get:JvmName("registerStateProperty")
    val registerState: Int get() = getRegisterState()

    companion object {
        // Same as getViewModel.
        fun create(activity: FragmentActivity): RegisterInfoViewModel = getViewModel(activity)

        fun getViewModel(activity: FragmentActivity): RegisterInfoViewModel {
            val factory = ViewModelFactory.getInstance(activity.application)
            // The provider is scoped to the activity, so repeated calls for one activity return
            // the same instance.
            return ViewModelProvider(activity, factory)
                .get(RegisterInfoViewModel::class.java)
        }
    }
}
