/*
 * Lets a screen check the status of a point card number and load the customer's registration data,
 * reporting each result through one-shot live events. Both requests are keyed by the customer id
 * held in app preferences and run asynchronously through repository callbacks, which set the
 * events. One constructor builds the three repositories from their shared getInstance singletons,
 * and the other accepts every collaborator so it can be wired explicitly.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack.OnFailed
import cn.quarovik.javelin.data.datasource.OnApiCallBack.OnSuccess
import cn.quarovik.javelin.data.models.ErrorData
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.response.CardStatusResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CardStatusRepository
import com.ixderix.passport.repositories.CardStatusRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.utils.AppPref_

class PointCardNumberInputViewModel :
    PointCardIdentificationViewModel {

    /**
     * Emits true only when the response's cardStatus equals 1, and false for any other value or a
     * null response. A failed call sets nothing, so observers receive no event.
     */
    val cardStatusEvent = SingleLiveEvent<Boolean>()
    fun getCardStatus(cardNumber: String) {
        // The id is read from preferences at call time, so each request uses whatever id is
        // currently stored.
        val customerId = appPref.customerId().get()
        cardStatusRepository.fetchCardStatus(
            this@PointCardNumberInputViewModel,
            customerId,
            cardNumber,
            OnSuccess { code: Int, p: CardStatusResponse? ->
                cardStatusEvent.value = p?.cardStatus == 1
            },
            OnFailed { code: Int, errorData: ErrorData? ->
            }
        )
    }

    /**
     * Carries the fetched model on success and null on failure, so observers must treat null as
     * "not loaded".
     */
    val customerEvent = SingleLiveEvent<CustomerModel>()
    fun loadCustomer() {
        val customerId = appPref.customerId().get()
        customerInfoRepository.getRegisterInfo(
            this@PointCardNumberInputViewModel,
            customerId,
            OnSuccess { code: Int, p: CustomerModel? ->
                customerEvent.value = p
            },
            OnFailed { code: Int, errorData: ErrorData? ->
                customerEvent.value = null
            }
        )
    }

    /**
     * Passes the repository's name-similarity value through unchanged.
     */
    fun getCustomerInfoState() = customerInfoRepository.getNameSimilarity()

    private val cardStatusRepository: CardStatusRepository
    private val customerInfoRepository: RegisterInfoRepository
    private val passportRepository: PassportRepository

    /**
     * Obtains the shared singleton repositories from the application context.
     */
    constructor(application: Application) : super(application) {
        cardStatusRepository = CardStatusRepository_.getInstance(application)
        customerInfoRepository = RegisterInfoRepository_.getInstance(application)
        passportRepository = PassportRepository_.getInstance(application)
    }

    /**
     * Every dependency is supplied by the caller; passportRepository goes both to the superclass
     * and to this class's own field.
     */
    constructor(
        application: Application,
        appRepository: ApplicationRepository,
        cardStatusRepository: CardStatusRepository,
        userRepository: UserRepository,
        customerInfoRepository: RegisterInfoRepository,
        passportRepository: PassportRepository,
        appPref: AppPref_
    ) : super(application, appRepository, userRepository, passportRepository, appPref) {
        this.cardStatusRepository = cardStatusRepository
        this.customerInfoRepository = customerInfoRepository
        this.passportRepository = passportRepository
    }

    companion object
}
