/*
 * Registers a customer's credit card and reports the outcome through single-fire events. The card
 * number is exchanged for a credit-card customer id through a CYVOTEC token call and two PIT
 * repository calls. The card type is then looked up, and the card is either added to the points
 * account or registered, in which case the registration info is reloaded. Each network step starts
 * from the previous step's success callback inside viewModelScope. The customer id is read from
 * AppPref once at the start of each flow and reused for every call in that flow.
 */
package com.ixderix.passport.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import cn.quarovik.javelin.base.SingleLiveEvent

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack

import com.ixderix.passport.fragments.main.passport.PassportFragment
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.RegisterCreditCardError
import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.models.response.CyvotecTokenResponse
import com.ixderix.passport.models.response.CreditCardAddResponse
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.CyvotecPitRepository_
import com.ixderix.passport.repositories.CreditCardRepository_
import com.ixderix.passport.repositories.CustomerInfoRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.PointCardUtils

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import timber.log.Timber

/**
 * Extends AndroidViewModel so that getApplication() can hand PointCardUtils a context when a
 * customer id is saved.
 */
class CreditCardRegisterViewModel(application: Application) : AndroidViewModel(application) {

    private val appPref = AppPref_(application)
    /**
     * Each repository is fetched as a shared instance keyed by the application, so this view model
     * does not own its lifetime.
     */
    private val creditCardRepository = CreditCardRepository_.getInstance(application)
    private val cyvotecPitRepository = CyvotecPitRepository_.getInstance(application)
    private val applicationRepository = ApplicationRepository_.getInstance(application)
    private val customerInfoRepository = CustomerInfoRepository_.getInstance(application)
    private val registerInfoRepository = RegisterInfoRepository_.getInstance(application)
    /**
     * Resolved from Koin when the view model is constructed, so an AppRestManager definition must
     * already be registered at that point.
     */
    private val restManager = KoinJavaComponent.get<AppRestManager>(AppRestManager::class.java)
    /**
     * These URL getters read the repository on every access instead of caching the value. A null
     * repository gives null through the safe call.
     */
    val creditCardTermsUrl: String?
        get() = applicationRepository?.getTermsOfPayServiceUrl()
    val creditCardPrivacyPolicyUrl: String?
        get() = applicationRepository?.getPrivacyPolicyUrl()
    val creditCardHelpUrl: String?
        get() = applicationRepository?.getFaqUrl()
    val inquiryUrl: String?
        get() = applicationRepository?.getContactUs()
    val supportPhoneNumber: String?
        get() = applicationRepository?.getHouseCardPhoneNumber()

    /**
     * customerEvent is set only by the register branch, after the registration info has been
     * fetched.
     */
    val customerEvent = SingleLiveEvent<CustomerModel>()
    /**
     * cardTypeEvent fires as soon as the type is resolved, before the add or register call, so it
     * can be observed even when the later step fails.
     */
    val cardTypeEvent = SingleLiveEvent<CreditCardType>()
    /**
     * customerIdEvent is the last value set on every successful path, so observers can treat it as
     * completion.
     */
    val customerIdEvent = SingleLiveEvent<String>()
    /**
     * The error code is non-null only when the token or PIT steps supply one. Later steps report
     * OtherRestApiError with a null code.
     */
    val errorEvent = SingleLiveEvent<RegisterCreditCardError>()

    /**
     * isAddCard picks the final step: true adds the card to the points account, and false
     * registers it and reloads the registration info.
     */
    private fun checkAndRegisterCreditCard(
        cardNumber: String,
        lastName: String,
        firstName: String,
        birthday: String,
        phoneNumber: String,
        isAddCard: Boolean
    ) {
        // Read once here, so every nested call in this flow uses the same customer id even if the
        // preference changes mid-flow.
        val customerId = appPref.customerId().get()
        // Shared by the card-type lookup, the add call, the register call and the
        // registration-info fetch. Any of their failures therefore yields the same
        // OtherRestApiError with a null code, and the UI cannot tell which step failed.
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
            onCustomerIdReceived = { creditCardCustomerId -> viewModelScope.launch {
                // The customer-id callback is a plain lambda, so a new coroutine is launched to
                // tie the card-type request to the view model's lifetime.
                creditCardRepository.requestCreditCardType(
                    customerId, creditCardCustomerId,
                    onSuccess = object : OnApiCallBack.OnSuccess<CreditCardTypeResponse> {
                        override suspend fun onSucceed(status: Int, response: CreditCardTypeResponse) {
                            // fromValue yields null for a value it does not map, and that null
                            // sends the flow to InvalidCardType instead of adding or registering.
                            val cardType = CreditCardType.fromValue(response?.cardType)
                            if (cardType != null) {
                                cardTypeEvent.value = cardType
                                when (isAddCard) {
                                    true -> {
                                        // This branch matches saveCardToPoints, but it runs after
                                        // the lookups have produced the type and credit-card
                                        // customer id.
                                        customerInfoRepository.addCreditCard(
                                            customerId, creditCardCustomerId, "",
                                            success = object : OnApiCallBack.OnSuccess<CreditCardAddResponse> {
                                                override suspend fun onSucceed(
                                                    status: Int,
                                                    response: CreditCardAddResponse
                                                ) {
                                                    // The credit-card customer id is stored under the
                                                    // resolved card type before any event fires, so
                                                    // observers see it already persisted.
                                                    PointCardUtils.saveCustomerId(
                                                        getApplication(),
                                                        cardType,
                                                        creditCardCustomerId
                                                    )
                                                    // This static flag is set before customerIdEvent so
                                                    // that PassportFragment finds the reload request
                                                    // when navigation returns to it.
                                                    PassportFragment.needsReload = true
                                                    customerIdEvent.value = creditCardCustomerId
                                                }
                                            },
                                            failed = onFailed
                                        )
                                    }
                                    false -> {
                                        // On success the registration info is fetched again, and
                                        // customerEvent carries the refreshed model before
                                        // customerIdEvent signals completion.
                                        creditCardRepository.registerCreditCard(
                                            customerId, creditCardCustomerId,
                                            onSuccess = object : OnApiCallBack.OnSuccess<CommonResponse> {
                                                override suspend fun onSucceed(
                                                    status: Int,
                                                    response: CommonResponse
                                                ) { registerInfoRepository.getRegisterInfo(this@CreditCardRegisterViewModel, customerId, { _, model ->
                                                    customerEvent.value = model
                                                    // A failed registration-info fetch is passed to the
                                                    // shared onFailed with status 0, so it surfaces as
                                                    // OtherRestApiError like the other late failures.
                                                    customerIdEvent.value = creditCardCustomerId
                                                }, { _, _ -> onFailed.onFailure(0, com.ixderix.passport.models.ErrorData("", "")) }) }
                                            },
                                            onFailed = onFailed
                                        )
                                    }
                                }
                            } else {
                                // The card-type request succeeded but returned an unmapped type,
                                // so no card is saved and no completion event fires.
                                errorEvent.value = RegisterCreditCardError(
                                    RegisterCreditCardErrorType.InvalidCardType,
                                    null
                                )
                            }
                        }
                    },
                    onFailed = onFailed
                )
            } }, onError = { type, code ->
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
        // The token request is wrapped in a DataCallWrapper that carries both handlers. A failure
        // forwards the response's error code under OtherRestApiError.
        viewModelScope.launch { restManager.getCyvotecToken(
            customerId, DataCallWrapper<CyvotecTokenResponse>(100).setOnSuccess(
            object : OnApiCallBack.OnSuccess<CyvotecTokenResponse> {
                override suspend fun onSucceed(status: Int, response: CyvotecTokenResponse) {
                    // The safe call lets a missing response and a missing token both fall into the
                    // blank-token branch.
                    val accessToken = response?.accessToken
                    // Errors from registerAccessToken and queryCustomerId are passed through with
                    // their own type and code, unlike the token failure, which is always mapped to
                    // OtherRestApiError.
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
            }).setOnFailed(
            OnApiCallBack.OnFailed { _, data ->
                onError.invoke(RegisterCreditCardErrorType.OtherRestApiError, data.code)
            })) }
    }

    /**
     * Adds an already-identified card to the points account: it saves the id under its type, flags
     * PassportFragment for reload, then fires customerIdEvent.
     */
    private fun saveCardToPoints(cardType: CreditCardType, creditCardCustomerId: String) {
        val customerId = appPref.customerId().get()
        // Any add failure becomes OtherRestApiError with a null code, as in the lookup flow.
        val onFailed = OnApiCallBack.OnFailed { _, _ ->
            errorEvent.value = RegisterCreditCardError(
                RegisterCreditCardErrorType.OtherRestApiError, null
            )
        }
        viewModelScope.launch { customerInfoRepository.addCreditCard(customerId, creditCardCustomerId, "",
            success = object : OnApiCallBack.OnSuccess<CreditCardAddResponse> {
                override suspend fun onSucceed(status: Int, response: CreditCardAddResponse) {
                    // This must run before customerIdEvent so that the stored id is in place when
                    // observers react.
                    PointCardUtils.saveCustomerId(getApplication(), cardType, creditCardCustomerId)
                    PassportFragment.needsReload = true
                    customerIdEvent.value = creditCardCustomerId
                }
            },
            failed = onFailed) }
    }

    /**
     * Use this when the card type and credit-card customer id are already known, so the CYVOTEC
     * lookups are not repeated.
     */
    fun saveCreditCard(cardType: CreditCardType, creditCardCustomerId: String) {
        // No cardTypeEvent fires on this path, because the caller already supplies the type.
        saveCardToPoints(cardType, creditCardCustomerId)
    }

    /**
     * This entry point runs the full lookup and then registers the card, which ends in
     * customerEvent followed by customerIdEvent.
     */
    fun registerCreditCard(
        cardNumber: String,
        lastName: String,
        firstName: String,
        birthday: String,
        phoneNumber: String
    ) {
        // false selects the register branch in checkAndRegisterCreditCard.
        checkAndRegisterCreditCard(
            cardNumber, lastName, firstName, birthday, phoneNumber, false
        )
    }

    /**
     * This entry point runs the same lookup and then adds the card to the points account, which
     * ends in customerIdEvent without customerEvent.
     */
    fun addCreditCard(
        cardNumber: String,
        lastName: String,
        firstName: String,
        birthday: String,
        phoneNumber: String
    ) {
        // true selects the add branch in checkAndRegisterCreditCard.
        checkAndRegisterCreditCard(
            cardNumber, lastName, firstName, birthday, phoneNumber, true
        )
    }

}
