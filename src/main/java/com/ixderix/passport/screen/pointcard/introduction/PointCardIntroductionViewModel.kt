/*
 * Loads the current customer's info through the repository, inside the view model's coroutine
 * scope, and hands the result to the screen as a one-shot event. Both the success and failure
 * callbacks hide the progress indicator, but only success posts to customerInfoEvent, so a failed
 * call leaves observers with no event at all.
 */
package com.ixderix.passport.screen.pointcard.introduction

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

class PointCardIntroductionViewModel(
    application: Application,
    private val appPref: AppPref,
    private val customerRepository: CustomerInfoRepository
) : BaseHandleFragmentViewModel(application) {

    /**
     * Single-shot event, so a new observer such as one added after rotation does not receive the
     * same response again; only the success callback sets it.
     */
    val customerInfoEvent = SingleLiveEvent<CustomerInfoResponse?>()

    fun getCustomerInfo() {
        viewModelScope.launch {
            // The customer id is read from preferences on every call, not cached, so a later call
            // uses whatever id is stored at that moment.
            customerRepository.getCustomerInfo(appPref.customerId().get(),
                object : OnApiCallBack.OnSuccess<CustomerInfoResponse> {
                    override suspend fun onSucceed(code: Int, data: CustomerInfoResponse) {
                        hideProgress()
                        // postValue rather than setValue, since this callback runs as a suspend
                        // function whose thread is chosen by the repository.
                        customerInfoEvent.postValue(data)
                    }
                }, object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, data: ErrorData) {
                        hideProgress()
                    }
                })
        }
    }
}
