/*
 * Holds the mail opt-in state for the registration complete screen. loadAcceptMail pushes the
 * checkbox's starting value into acceptMailLiveData. updateMailSetting sends a change to the
 * server and copies it into acceptMail only on success, so acceptMail is always the last value the
 * server confirmed. A progress indicator covers each request.
 */
package com.ixderix.passport.screen.creditcard.complete

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.PaymentCompleteMailSettingRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

class CreditCardRegistrationCompleteViewModel(
    application: Application,
    private val appPref: AppPref,
    private val appStatusRepository: AppStatusRepository,
    private val paymentCompleteMailSettingRepository: PaymentCompleteMailSettingRepository,
) : BaseHandleFragmentViewModel(application) {
    val acceptMailLiveData = MutableLiveData<Boolean>()

    /**
     * Reads the app status once at creation; isAcceptMail must equal 1 to count as true, and a
     * missing status gives false.
     */
    var acceptMail = appStatusRepository.appStatus.value?.isAcceptMail == 1

    fun loadAcceptMail(type: CreditCardRegistrationType) {
        // Only the two second-card types read the app status; every other type, or a missing
        // status, starts unchecked.
        acceptMailLiveData.value = when (type) {
            CreditCardRegistrationType.TYPE_2ND_CARD -> {
                appStatusRepository.appStatus.value?.let { appStatus ->
                    (appStatus.isAcceptMail) == 1
                } ?: false
            }

            CreditCardRegistrationType.TYPE_2ND_CARD_WITH_TERMS -> {
                appStatusRepository.appStatus.value?.let { appStatus ->
                    (appStatus.isAcceptMail) == 1
                } ?: false
            }

            else -> false
        }
    }

    fun updateMailSetting(acceptMail: Boolean) {
        showProgress()
        viewModelScope.launch {
            // customerIdの取得
            val customerId: String = appPref.customerId().get()

            paymentCompleteMailSettingRepository.updatePaymentCompleteMailSetting(
                customerId = customerId,
                enabled = acceptMail,
                success = object : OnApiCallBack.OnSuccess<CommonResponse> {
                    override suspend fun onSucceed(code: Int, data: CommonResponse) {
                        hideProgress()
                        // The qualified this targets the property, since the parameter of the same
                        // name shadows it inside the anonymous callback.
                        this@CreditCardRegistrationCompleteViewModel.acceptMail = acceptMail
                    }
                }, failed = OnApiCallBack.OnFailed { _, _ ->
                    hideProgress()
                })
        }
    }
}
