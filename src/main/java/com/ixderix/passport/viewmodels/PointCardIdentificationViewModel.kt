/*
 * Takes a point card number and optional birthday. It fetches DM points, then calls
 * pointCardRepository.deregisterCard, and only then emits a PassportModel through passportEvent.
 * One constructor gets the three repositories via getInstance, and the other takes them with
 * AppPref_ ready-made. pointCardRepository and appStatusRepository always come from Koin.
 * getAppData returns the point card phone number from the application repository.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.repositories.PointCardRepository
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.UserRepository_
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.Utils
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Open, and appPref is protected, so subclasses can reuse the same preferences.
 */
open class PointCardIdentificationViewModel : AndroidViewModel {

    private val applicationRepository: ApplicationRepository
    private val userRepository: UserRepository
    private val passportRepository: PassportRepository
    protected val appPref: AppPref_

    /**
     * Gets each shared instance through its getInstance, keyed by the application.
     */
    constructor(application: Application) : super(application) {
        this.applicationRepository = ApplicationRepository_.getInstance(application)
        this.userRepository = UserRepository_.getInstance(application)
        this.passportRepository = PassportRepository_.getInstance(application)
        this.appPref = AppPref_(application)
    }

    /**
     * Takes every dependency ready-made. The two Koin-backed properties below are still resolved
     * during either constructor, so Koin must have them bound in both cases.
     */
    constructor(
        application: Application,
        appRepository: ApplicationRepository,
        userRepository: UserRepository,
        passportRepository: PassportRepository,
        appPref: AppPref_
    ) : super(application) {
        this.applicationRepository = appRepository
        this.userRepository = userRepository
        this.passportRepository = passportRepository
        this.appPref = appPref
    }

    /**
     * Fires only at the end of the chain in addCard, after the point fetch and the card call both
     * succeed.
     */
    val passportEvent = SingleLiveEvent<PassportModel>()

    /** Adds the point card (PUT /v3/auth/cards); the app status gives the customer status. */
    private val pointCardRepository = KoinJavaComponent.get<PointCardRepository>(PointCardRepository::class.java)
    private val appStatusRepository = KoinJavaComponent.get<AppStatusRepository>(AppStatusRepository::class.java)

    /**
     * Point info is fetched first, then the card is added. passportEvent fires only after both
     * succeed and carries the point info fetched before the add. A null response or any failure
     * emits nothing, and so does a point fetch before any app status has been loaded.
     */
    fun addCard(cardNumber: String, birthday: String = "") {
        // Read once, so the point fetch and the card call always use the same customer id.
        val customerId = appPref.customerId().get()
        viewModelScope.launch { passportRepository.fetchDmPoints(
            customerId,
            false,
            success = OnApiCallBack.OnSuccess<DMPointResponse> { s, customerResponse ->
                appStatusRepository.appStatus.value?.also { status ->
                    val model = PassportModel(CustomerStatus(AppPref(getApplication()), status), customerResponse)
                    // Nested inside the app status check, so with no status loaded the card call
                    // is never made, not merely left unreported.
                    pointCardRepository.deregisterCard(
                        customerId,
                        cardNumber,
                        birthday,
                        { _, _ ->
                            PointCardUtils.saveCards(getApplication<Application>(), "", "")
                            Utils.updateLastPage(AppPref(getApplication()), 100)
                            passportEvent.value = model
                        },
                        { code, error ->
                        }
                    )
                }
            },
            failed = OnApiCallBack.OnFailed { code, error ->
            }
        ) }
    }

    /**
     * Passes the repository value through unchanged, null included.
     */
    fun getAppData(): String? {
        return applicationRepository.getPointCardPhoneNumber()
    }
}
