/*
 * Backs the registration activity with lock checks, deep-link signalling and a customer-info
 * fetch. Each lock check reads a LockPref tag and returns the matching FailureMessage, or null
 * when nothing is locked. Deep-link presence is read from AppsFlyerRepository's flow and reported
 * through deepLinkEvent, and refreshDeepLink asks the repository to clear it. fetchCustomerInfo
 * turns progress on, requests info for the stored customer id, then posts either the response or
 * the error before turning progress off.
 */
package com.ixderix.passport.screen.userregistration

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.AppsFlyerRepository
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.LockPref.Tag
import com.ixderix.passport.utils.isLocked
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class UserRegistrationViewModel(
    application: Application,
    private val appPref: AppPref,
    private val lockPref: LockPref,
    private val customerInfoRepository: CustomerInfoRepository,
    private val applicationRepository: ApplicationRepository,
    private val appsFlyerRepository: AppsFlyerRepository
) : BaseHandleActivityViewModel(application) {

    /**
     * Receives the response posted by fetchCustomerInfo's success callback.
     */
    val customerInfoEvent: SingleLiveEvent<CustomerInfoResponse> = SingleLiveEvent()
    /**
     * Receives the ErrorData posted by fetchCustomerInfo's failure callback.
     */
    val errorEvent: SingleLiveEvent<ErrorData> = SingleLiveEvent()
    val deepLinkEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    fun checkSmsAndCardLock(): FailureMessage? {
        // SMS is checked first, so when both tags are locked the SMS message is the one returned.
        if (lockPref.isLocked(Tag.SEND_SMS)) return FailureMessage.SEND_SMS_ALREADY_LOCKED
        if (lockPref.isLocked(Tag.CREDIT_CARD_INPUT))
            return FailureMessage.CREDIT_CARD_ALREADY_LOCKED
        return null
    }

    fun checkDeepLink() {
        // Only whether a link is present matters; the link itself is not passed on, so observers
        // must read it from the repository.
        if (appsFlyerRepository.deepLinkFlow.value != null)
            deepLinkEvent.postValue(Unit)
    }

    fun checkPointCardLock(): FailureMessage? {
        if (lockPref.isLocked(Tag.POINT_CARD_INPUT))
            return FailureMessage.POINT_CARD_ALREADY_LOCKED
        return null
    }

    fun checkReferenceCardLock(): FailureMessage? {
        if (lockPref.isLocked(Tag.REFERENCE_CARD_INPUT))
            return FailureMessage.REFERENCE_CARD_ALREADY_LOCKED
        return null
    }

    fun refreshDeepLink() = appsFlyerRepository.clearDeepLink()

    fun fetchCustomerInfo() {
        // Progress is switched on before the coroutine starts, and each callback switches it off
        // after posting its result.
        postProgress(true)
        viewModelScope.launch {
            val customerId: String = appPref.customerId().get()
            customerInfoRepository.getCustomerInfo(
                customerId = customerId,
                object : OnApiCallBack.OnSuccess<CustomerInfoResponse> {
                    override suspend fun onSucceed(code: Int, data: CustomerInfoResponse) {
                        // postValue, unlike setValue, may be called from a non-main thread, so the
                        // callbacks do not depend on which dispatcher invokes them.
                        customerInfoEvent.postValue(data)
                        postProgress(false)
                    }
                },
                object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, data: ErrorData) {
                        errorEvent.postValue(data)
                        postProgress(false)
                    }
                }
            )
        }
    }
}
