package com.ixderix.passport.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack

import com.ixderix.passport.fragments.main.passport.PassportFragment
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.RegisterCreditCardError
import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.models.response.CyvotecTokenResponse
import com.ixderix.passport.models.response.CreditCardAddResponse
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.CyvotecPitRepository_
import com.ixderix.passport.repositories.CreditCardRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.PointCardUtils

import timber.log.Timber

class CreditCardRegisterViewModel(application: Application) : AndroidViewModel(application) {

    private val appPref = AppPref_(application)
    private val creditCardRepository = CreditCardRepository_.getInstance(application)
    private val cyvotecPitRepository = CyvotecPitRepository_.getInstance(application)
    private val applicationRepository = ApplicationRepository_.getInstance(application)
    /**
     * Re-read from the repository on every access, and null when the repository instance is null.
     */
    val creditCardTermsUrl: String?
        get() = applicationRepository?.getCreditCardTermsUrl()
    val creditCardPrivacyPolicyUrl: String?
        get() = applicationRepository?.getCreditCardPrivacyPolicyUrl()
    val creditCardHelpUrl: String?
        get() = applicationRepository?.getCreditCardHelpUrl()

    /**
     * SingleLiveEvent delivers each value once, so these events suit one-shot results such as
     * navigation or error dialogs.
     */
    val customerEvent = SingleLiveEvent<CustomerModel>()
    val cardTypeEvent = SingleLiveEvent<CreditCardType>()
    val customerIdEvent = SingleLiveEvent<String>()
    val errorEvent = SingleLiveEvent<RegisterCreditCardError>()

    private fun checkAndRegisterCreditCard(
        cardNumber: String,
        lastName: String,
        firstName: String,
        birthday: String,
        phoneNumber: String,
        isAddCard: Boolean
    ) {
        // Read once per call, so every request in the chain below uses the same customer id even
        // if the stored preference changes midway.
        val customerId = appPref.customerId().get()
        // Shared by the card-type, add and register calls. All three map to OtherRestApiError with
        // a null code, so observers cannot tell which step failed.
        val onFailed = OnApiCallBack.OnFailed { _, _ ->
            errorEvent.value = RegisterCreditCardError(
                RegisterCreditCardErrorType.OtherRestApiError,
                null
            )
        }
        // The steps run strictly in order: CYVOTEC token, access-token registration, customer-id
        // query, card-type lookup, then add or register. Each step starts only from the previous
        // step's success callback.
        getCreditCardCustomerId(
            customerId,
            cardNumber,
            onCustomerIdReceived = { creditCardCustomerId ->
                creditCardRepository.getCreditCardType(
                    this@CreditCardRegisterViewModel, customerId, creditCardCustomerId,
                    lastName, firstName, birthday, phoneNumber,
                    onSuccess = object : OnApiCallBack.OnSuccess<CreditCardTypeResponse> {
                        override fun onSuccess(status: Int, response: CreditCardTypeResponse?) {
                            val cardType = CreditCardType.fromValue(response?.cardType)
                            if (cardType != null) {
                                // Emitted before the add or register request, so observers receive
                                // the card type even when that later request fails.
                                cardTypeEvent.value = cardType
                                when (isAddCard) {
                                    true -> {
                                        creditCardRepository.addCreditCard(
                                            this@CreditCardRegisterViewModel,
                                            customerId, creditCardCustomerId,
                                            onSuccess = object : OnApiCallBack.OnSuccess<CreditCardAddResponse> {
                                                override fun onSuccess(
                                                    status: Int,
                                                    response: CreditCardAddResponse?
                                                ) {
                                                    // The card is stored and the reload flag is set
                                                    // before customerIdEvent fires, so an observer
                                                    // reacting to the id already finds both in place.
                                                    PointCardUtils.storeCreditCard(
                                                        getApplication(),
                                                        cardType,
                                                        creditCardCustomerId
                                                    )
                                                    PassportFragment.setNeedsReload(true)
                                                    customerIdEvent.value = creditCardCustomerId
                                                }
                                            },
                                            onFailed = onFailed
                                        )
                                    }
                                    false -> {
                                        creditCardRepository.registerCreditCard(
                                            this@CreditCardRegisterViewModel,
                                            customerId, creditCardCustomerId,
                                            onSuccess = object : OnApiCallBack.OnSuccess<CustomerModel> {
                                                override fun onSuccess(
                                                    status: Int,
                                                    model: CustomerModel
                                                ) {
                                                    // customerEvent is set before customerIdEvent, so an
                                                    // observer of the id can rely on the customer model
                                                    // having been delivered first.
                                                    customerEvent.value = model
                                                    customerIdEvent.value = creditCardCustomerId
                                                }
                                            },
                                            onFailed = onFailed
                                        )
                                    }
                                }
                            }
                        }
                    },
                    onFailed = onFailed
                )
            }, onError = { type, code ->
                Timber.e("checkAndRegisterCreditCard.onFailed type:$type, code:$code")
                errorEvent.value = RegisterCreditCardError(type, code)
            }
        )
    }

    /**
     * Turns a card number into a credit-card customer id through the CYVOTEC token and PIT calls.
     * The result is returned only through the callbacks, never as a return value.
     */
    private fun getCreditCardCustomerId(
        customerId: String,
        cardNumber: String,
        onCustomerIdReceived: (creditCardCustomerId: String) -> Unit,
        onError: (type: RegisterCreditCardErrorType, code: String?) -> Unit
    ) {
        creditCardRepository.getCyvotecToken(
            this@CreditCardRegisterViewModel, customerId,
            onSuccess = object : OnApiCallBack.OnSuccess<CyvotecTokenResponse> {
                override fun onSuccess(status: Int, response: CyvotecTokenResponse?) {
                    val accessToken = response?.accessToken
                    when {
                        // A blank token is treated the same as a missing one, and no CYVOTEC PIT
                        // call is made.
                        accessToken.isNullOrBlank() -> {
                            //CYVOTEC token without access token
                            onError.invoke(RegisterCreditCardErrorType.InvalidCyvotecToken, null)
                        }
                        else -> {
                            //get credit card customerId
                            cyvotecPitRepository.registerAccessToken(
                                accessToken,
                                onSuccess = {
                                    cyvotecPitRepository.queryCustomerId(
                                        cardNumber,
                                        onSuccess = { creditCardCustomerId ->
                                            onCustomerIdReceived.invoke(
                                                creditCardCustomerId
                                            )
                                        },
                                        onFailed = { type, code ->
                                            onError.invoke(type, code)
                                        }
                                    )
                                },
                                onFailed = { type, code ->
                                    onError.invoke(type, code)
                                }
                            )
                        }
                    }
                }
            },
            onFailed = OnApiCallBack.OnFailed { _, data ->
                onError.invoke(RegisterCreditCardErrorType.OtherRestApiError, data.code)
            })
    }

    /**
     * Runs the same add-and-store steps as the add branch of checkAndRegisterCreditCard, but skips
     * the token and card-type lookups. The caller must already hold a card type and a credit-card
     * customer id.
     */
    private fun saveCardToPoints(cardType: CreditCardType, creditCardCustomerId: String) {
        val customerId = appPref.customerId().get()
        val onFailed = OnApiCallBack.OnFailed { _, _ ->
            errorEvent.value = RegisterCreditCardError(
                RegisterCreditCardErrorType.OtherRestApiError, null
            )
        }
        creditCardRepository.addCreditCard(this@CreditCardRegisterViewModel, customerId, creditCardCustomerId,
            onSuccess = object : OnApiCallBack.OnSuccess<CreditCardAddResponse> {
                override fun onSuccess(status: Int, response: CreditCardAddResponse?) {
                    PointCardUtils.storeCreditCard(getApplication(), cardType, creditCardCustomerId)
                    PassportFragment.setNeedsReload(true)
                    customerIdEvent.value = creditCardCustomerId
                }
            },
            onFailed = onFailed)
    }

    /**
     * Use this when the card type and credit-card customer id are already known, so the CYVOTEC
     * lookups are not repeated.
     */
    fun saveCreditCard(cardType: CreditCardType, creditCardCustomerId: String) {
        saveCardToPoints(cardType, creditCardCustomerId)
    }

    /**
     * Register path: on success it emits customerEvent and customerIdEvent. It does not store the
     * card locally or mark the passport screen for reload.
     */
    fun registerCreditCard(
        cardNumber: String,
        lastName: String,
        firstName: String,
        birthday: String,
        phoneNumber: String
    ) {
        checkAndRegisterCreditCard(
            cardNumber, lastName, firstName, birthday, phoneNumber, false
        )
    }

    /**
     * Add path: on success it stores the card locally, marks the passport screen for reload, and
     * emits customerIdEvent.
     */
    fun addCreditCard(
        cardNumber: String,
        lastName: String,
        firstName: String,
        birthday: String,
        phoneNumber: String
    ) {
        checkAndRegisterCreditCard(
            cardNumber, lastName, firstName, birthday, phoneNumber, true
        )
    }

}
