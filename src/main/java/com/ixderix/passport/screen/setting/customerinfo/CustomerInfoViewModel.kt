/*
 * Backs a customer info settings screen: it loads the customer's profile and point/card data
 * through repositories, publishes each result on a single-shot event the view observes, and turns
 * clicks into navigation actions. Both loads fall back to the customer id stored in AppPref. The
 * loading flag raised by getDmPoint stays up until a failure, or until the view calls
 * onCardInfoUpdated after binding the card rows. The edit action reads the last profile event, so
 * it does nothing until getCustomerInfo has succeeded.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.models.response.DMPointModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.checkPaymentStatus
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.Exclusive
import kotlinx.coroutines.launch

class CustomerInfoViewModel(
    application: Application,
    private val appPref: AppPref,
    private val passportRepository: PassportRepository,
    private val customerRepository: CustomerInfoRepository,
    private val appStatusRepository: AppStatusRepository
) : BaseHandleFragmentViewModel(application) {
    /**
     * Receives the error data of every failure routed through onFailed, set in handleFailure.
     */
    private val errorEvent = SingleLiveEvent<ErrorData>()

    /**
     * Shared failure callback for the profile and app status fetches; it records the error and
     * hides progress.
     */
    private val onFailed = OnApiCallBack.OnFailed { code, errorData ->
        handleFailure(code, errorData)
    }

    private val dmPointEvent = SingleLiveEvent<DMPointResponse>()

    private val customerInfoEvent = SingleLiveEvent<CustomerInfoResponse>()

    fun getCustomerInfoEvent() = customerInfoEvent

    private val loadingEvent = SingleLiveEvent<Boolean>()

    fun getCustomerInfo(customerId: String? = null) {
        // An explicit id wins; otherwise the stored id is used, and the !! below throws if neither
        // exists.
        val customerId_ = customerId ?: appPref.customerId().get()
        // Progress is hidden here on success or through onFailed, but this method never shows it
        // itself.
        viewModelScope.launch {
            customerRepository.getCustomerInfo(
                customerId = customerId_!!,
                success = { _, response ->
                    customerInfoEvent.value = response
                    hideProgress()
                },
                failed = onFailed
            )
        }
    }

    fun getDmPoint() {
        // Raised before the coroutine starts so the view sees loading at once; success leaves it
        // true, because clearing it waits for onCardInfoUpdated.
        loadingEvent.value = true
        viewModelScope.launch {
            val customerId: String = appPref.customerId().get()
            passportRepository.fetchDmPoints(
                customerId = customerId,
                success = { _, response ->
                    dmPointEvent.value = response
                }
            ) { _, _ ->
                // A failure ends the load.
                loadingEvent.value = false
            }
        }
    }

    fun getPaymentStatus(): CustomerStatus.PaymentStatus {
        // Having no cached app status yet counts as no card registered, as does a null result from
        // checkPaymentStatus.
        val appStatus = appStatusRepository.appStatus.value ?: return CustomerStatus.PaymentStatus.CARD_NOT_REGISTERED
        return appStatus.checkPaymentStatus(appPref) ?: CustomerStatus.PaymentStatus.CARD_NOT_REGISTERED
    }

    fun getDmPointEvent() = dmPointEvent

    fun getLoadingEvent() = loadingEvent

    /**
     * The card rows are bound: the load that getDmPoint started has ended.
     */
    fun onCardInfoUpdated() {
        loadingEvent.value = false
    }


    fun onClickEdit() {
        Exclusive.getInstance().execute {
            navigateToCustomerInfoForm()
        }
    }

    private fun navigateToCustomerInfoForm() {
        // Without a loaded profile the click does nothing.
        val customerInfo = customerInfoEvent.value ?: return
        // compareTo(2) == 0 holds only when formType is exactly 2, which opens the foreign form; 1
        // or null (null compared to 0 is false) opens the regular change form.
        val navActions = if (customerInfo.formType?.compareTo(2) == 0) {
            CustomerInfoFragmentDirections.actionToCustomerInfoChangeForeignFragment(customerInfo)
        } else {
            CustomerInfoFragmentDirections.actionToCustomerInfoChangeFragment(customerInfo)
        }
        navigate(navActions)
    }

    fun onClickCardRegistration() {
        Exclusive.getInstance().execute {
            navigateToCardRegistration()
        }
    }

    private fun navigateToCardRegistration() {
        val navActions = CustomerInfoFragmentDirections.actionOnlyNavigationTwo()
        navigate(navActions)
    }

    fun onClickPointDetail() {
        Exclusive.getInstance().execute {
            navigateToPointDetail()
        }
    }

    private fun navigateToPointDetail() {
        val navActions = CustomerInfoFragmentDirections.actionOnlyNavigationOne()
        navigate(navActions)
    }

    fun onClickCreditCardItem(card: DMPointModel) {
        // Shown before the status fetch and hidden in its success branch or through onFailed.
        showProgress()
        Exclusive.getInstance().execute {
            checkCreditCardPayment(card)
        }
    }

    private fun checkCreditCardPayment(card: DMPointModel) {
        val customerId = appPref.customerId().get()

        viewModelScope.launch {
            // Fetches a fresh app status instead of the cached one, then finds the payment whose
            // creditCardCustomerId matches the clicked card; with no match nothing further
            // happens.
            appStatusRepository.fetchAppStatus(
                customerId = customerId!!,
                success = { _, response ->
                    hideProgress()
                    response.payments?.let { payment ->
                        payment.firstOrNull { it.creditCardCustomerId == card.creditCardCustomerId }
                            ?.let {
                                // A missing card number, a missing name or a type CreditCardType
                                // does not recognize exits the let without navigating, after
                                // progress was already hidden. paymentStatus comes from the
                                // repository's cached status, not from this response.
                                val navActions = CustomerInfoFragmentDirections.actionToRegisteredCreditCardInfoFragment(
                                    cardNumber = it.creditCardCustomerId?.formatCardNumber() ?: return@let,
                                    cardName = card.creditCardName ?: return@let,
                                    cardType = CreditCardType.fromValue(card.creditCardType) ?: return@let,
                                    isPayment = it.isPayment,
                                    paymentStatus = getPaymentStatus()
                                )
                                navigate(navActions)
                            }
                    }
                },
                failed = onFailed
            )
        }
    }

    fun onClickCardNumber(card: DMPointModel) {
        Exclusive.getInstance().execute {
            navigateToCardNumber(card)
        }
    }

    private fun navigateToCardNumber(card: DMPointModel) {
        // A card with no number returns without navigating.
        val navActions = CustomerInfoFragmentDirections.actionToRegisteredCardInfoFragment(
            card.cardNumber?.formatCardNumber() ?: return
        )
        navigate(navActions)
    }

    private fun handleFailure(code: Int, errorData: ErrorData) {
        errorEvent.value = errorData
        hideProgress()
    }
}
