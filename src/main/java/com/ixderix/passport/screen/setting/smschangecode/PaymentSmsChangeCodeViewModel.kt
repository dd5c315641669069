/*
 * Loads the phone-number change code and the phone number for the SMS change-code screen and
 * exposes them as live data. fetchPhoneNumberChangeCode shows progress and takes the change code
 * from the cached app status when it is there, or requests it otherwise. At the same time it
 * requests contact info to get the phone number. The emit methods copy whatever change code is
 * held at that moment into one of two events, so they only carry a value after the fetch has
 * delivered one.
 */
package com.ixderix.passport.screen.setting.smschangecode

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.ContactInfoResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

class PaymentSmsChangeCodeViewModel(
    application: Application,
    private val appPref: AppPref,
    private val contactInfoRepository: ContactInfoRepository,
    private val appStatusRepository: AppStatusRepository,
) : BaseHandleFragmentViewModel(application) {

    private val mutablePhoneNumber = MutableLiveData<String>()
    val phoneNumber: LiveData<String> = mutablePhoneNumber

    private val mutablePhoneNumberChangeCode = MutableLiveData<String>()
    val phoneNumberChangeCodeLiveData: LiveData<String> = mutablePhoneNumberChangeCode

    /**
     * Read from the contact repository's current value on each access, so it is null until contact
     * info has been loaded there.
     */
    val emailAddress: String?
        get() = contactInfoRepository.contactInfoLiveData.value?.emailAddress

    val changeCodeEvent = SingleLiveEvent<String>()
    val changeCodeSentEvent = SingleLiveEvent<String>()

    /**
     * Progress is hidden when the contact info request succeeds or when either request fails; a
     * successful app status request on its own does not hide it.
     */
    fun fetchPhoneNumberChangeCode() {
        showProgress()
        // Read once and used by both requests; if no customer ID is stored, the !! inside each
        // launched coroutine throws.
        val customerId = appPref.customerId().get()
        // A cached change code skips the network call; only a null code, or no app status at all,
        // leads to fetchAppStatus.
        if (appStatusRepository.appStatus.value?.phoneNumberChangeCode == null) {
            viewModelScope.launch {
                appStatusRepository.fetchAppStatus(
                    customerId = customerId!!,
                    success = object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                        override suspend fun onSucceed(
                            code: Int,
                            data: AppStatusResponse,
                        ) {
                            mutablePhoneNumberChangeCode.value =
                                data.phoneNumberChangeCode
                        }
                    },
                    failed = OnApiCallBack.OnFailed { _, _ ->
                        hideProgress()
                    },
                )
            }
        } else {
            mutablePhoneNumberChangeCode.value =
                appStatusRepository.appStatus.value?.phoneNumberChangeCode
        }
        viewModelScope.launch {
            contactInfoRepository.getContactInfo(
                customerId = customerId!!,
                success = object : OnApiCallBack.OnSuccess<ContactInfoResponse> {
                    override suspend fun onSucceed(
                        code: Int,
                        data: ContactInfoResponse,
                    ) {
                        mutablePhoneNumber.value = data.phoneNumber
                        hideProgress()
                    }
                },
                failed = OnApiCallBack.OnFailed { _, _ ->
                    hideProgress()
                },
            )
        }
    }

    fun emitChangeCodeEvent() {
        // Copies the current change code, which is null if no fetch has set it yet.
        changeCodeEvent.value =
            mutablePhoneNumberChangeCode.value
    }

    fun emitChangeCodeSentEvent() {
        changeCodeSentEvent.value =
            mutablePhoneNumberChangeCode.value
    }
}
