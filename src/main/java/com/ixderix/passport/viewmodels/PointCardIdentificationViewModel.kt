package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.UserRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.Utils

open class PointCardIdentificationViewModel : AndroidViewModel {

    private val applicationRepository: ApplicationRepository
    private val userRepository: UserRepository
    private val passportRepository: PassportRepository
    protected val appPref: AppPref_

    constructor(application: Application) : super(application) {
        this.applicationRepository = ApplicationRepository_.getInstance(application)
        this.userRepository = UserRepository_.getInstance(application)
        this.passportRepository = PassportRepository_.getInstance(application)
        this.appPref = AppPref_(application)
    }

    /**
     * Lets the repositories and preferences be supplied directly instead of taken from the
     * getInstance_ singletons.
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

    val passportEvent = SingleLiveEvent<PassportModel>()

    /**
     * Point info is fetched first, then the card is added. passportEvent fires only after both
     * succeed and carries the point info fetched before the add. A null response or any failure
     * emits nothing.
     */
    fun addCard(cardNumber: String, birthday: String = "") {
        // Read once, so both requests use the same customer id.
        val customerId = appPref.customerId().get()
        passportRepository.getPointInfo(
            { s, customerResponse ->
                customerResponse?.also {
                    val model = PassportModel(it)
                    userRepository.addCard(
                        customerId,
                        cardNumber,
                        birthday,
                        { _, _ ->
                            PointCardUtils.saveCardInfo(getApplication<Application>(), "", "")
                            Utils.updatePref(appPref, 100)
                            passportEvent.a(model)
                        },
                        { code, error ->
                        }
                    )
                }
            },
            { code, error ->
            },
            customerId,
            false
        )
    }

    fun getAppData(): String? {
        return applicationRepository.getAppData()
    }
}
