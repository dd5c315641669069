/*
 * Removes the link between a payment card and the signed-in customer. removeCreditCard reads the
 * customer ID, an optional device ID and the stored customer ID for the card type. It then calls
 * creditCardRepository.registerDeviceId in viewModelScope and reports the result through
 * removeResult. The screen reads that result with getRemoveResult, and the progress helpers wrap
 * the call.
 */
package com.ixderix.passport.screen.setting.cardinfo

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.PointCardUtils
import kotlinx.coroutines.launch

class RegisteredCardInfoViewModel(
    application: Application,
    private val appPref: AppPref,
    private val appRepository: ApplicationRepository,
    private val creditCardRepository: CreditCardRepository,
) : BaseHandleFragmentViewModel(application) {

    /**
     * Holds true once the link is removed, and false when no card customer ID is stored or the
     * call fails.
     */
    private val removeResult = SingleLiveEvent<Boolean>()

    /**
     * Read from the repository on every access, not cached; it may be null.
     */
    val jfrCardOnlineUrl: String?
        get() = appRepository.getHouseCardOnlineUrl()

    fun removeCreditCard(cardType: CreditCardType, useDeviceId: Boolean) {
        // This may be null, but it is forced with !! inside the coroutine, so a null throws there.
        val customerId = appPref.customerId().get()

        val deviceId = if (useDeviceId) {
            appPref.getOrCreatePaymentCardDeviceId()
        } else {
            null
        }
        val creditCardCustomerId = PointCardUtils.getCustomerId(getApplication(), cardType)

        // With no stored ID for this card type there is nothing to unlink, so false is reported at
        // once and no request is sent.
        if (creditCardCustomerId == null) {
            removeResult.value = false
            return
        }

        viewModelScope.launch {
            creditCardRepository.registerDeviceId(
                customerId!!,
                creditCardCustomerId,
                deviceId,
                object : OnApiCallBack.OnSuccess<CommonResponse> {
                    override suspend fun onSucceed(code: Int, response: CommonResponse) {
                        // The local ID is cleared only after the server confirms, so a failed call
                        // keeps it for a retry.
                        PointCardUtils.clearCustomerId(getApplication(), cardType)
                        getRemoveResult().value = true
                    }
                },
                OnApiCallBack.OnFailed { _, _ ->
                    getRemoveResult().value = false
                }
            )
        }
    }

    fun getRemoveResult() = removeResult

    /**
     * Shows progress while the link of the card is removed.
     */
    fun prepareDeleteCard() {
        showProgress()
    }

    /**
     * The removal answered; its progress ends here.
     */
    fun onPaymentFlagChanged() {
        hideProgress()
    }

    /**
     * The card is unlinked: go back to the customer info screen.
     */
    fun completeRegistration() {
        clearPair()
    }

}
