/*
 * Backs the registration type screen by loading the customer's app status and turning it into
 * observable screen state. A refresh fetches the status for the stored customer id, then sends the
 * device locale's language code, and only in that language callback applies the status. Applying
 * it may clear the stored payment PIN and biometrics flag, then publishes the vacant status and
 * the inbound flag. Sending the mail address updates it on the server and then runs the same
 * status fetch. Progress is shown before each request and cleared in every callback.
 */
package com.ixderix.passport.screen.userregistrationtype

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.canAddPaymentCreditCard
import com.ixderix.passport.models.response.checkPaymentStatus
import com.ixderix.passport.models.response.checkVacantStatus
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LanguageUtils
import kotlinx.coroutines.launch
import java.util.Locale

class UserRegistrationTypeViewModel(
    application: Application,
    private val appPref: AppPref,
    private val appStatusRepository: AppStatusRepository,
    private val applicationRepository: ApplicationRepository,
    private val contactInfoRepository: ContactInfoRepository
) : BaseHandleActivityViewModel(application) {

    /**
     * The first value is the vacant status and the second is whether a payment credit card can be
     * added; both are set together from one response.
     */
    val vacantStatusLiveData = MediatorLiveData<Pair<CustomerStatus.CreditCardVacantStatus, Boolean>>()
    /**
     * Emits true only when the response's isInbound equals 1; any other value emits false.
     */
    val inboundEvent = SingleLiveEvent<Boolean>()

    fun refresh() {
        viewModelScope.launch { getAppStatus() }
    }

    fun isLastPageRegistrationType(): Boolean {
        return appPref.lastPage().get() == 45
    }

    private fun applyAppStatus(response: AppStatusResponse) {
        // Payment PIN and biometrics only stay set while the primary phone handles payments
        if (response.checkPaymentStatus(appPref) != CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE) {
            appPref.paymentPinCode().put("")
            appPref.paymentUseBiometrics().put(false)
        }
        val status = response.checkVacantStatus(appPref)

        vacantStatusLiveData.value = status to response.canAddPaymentCreditCard()
        inboundEvent.value = response.isInbound == 1
    }

    private suspend fun getAppStatus() {
        postProgress(true)
        val customerId = appPref.customerId().get()

        // The non-null assertion throws before any request if no customer id is stored.
        appStatusRepository.fetchAppStatus(customerId!!, success = { _, response ->
            postProgress(false)

            val locale = Locale.getDefault()
            val langCode = LanguageUtils.toAppLanguageCode(locale)

            applicationRepository.putLanguageWithCallback(customerId!!, langCode) {
                // Status is applied only after the language update calls back, so observers see no
                // new state until that call finishes.
                applyAppStatus(response)
            }

        }, failed = { _, _ ->
            postProgress(false)
        })
    }

    fun sendMailAddress() {
        postProgress(true)

        val customerId = appPref.customerId().get()
        // A null decrypted address clears the progress and returns here, before any request is sent.
        val unifyIdMailAddress = appPref.unifyIdMailAddress().decryptString(getApplication()) ?: return postProgress(false)

        viewModelScope.launch {
            contactInfoRepository.updateMailAddress(customerId!!, unifyIdMailAddress, { _, _ ->
                postProgress(false)

                // A successful address update refetches the app status, which turns progress back
                // on.
                getAppStatus()
            }, { _, _ ->
                postProgress(false)
            })
        }
    }
}
