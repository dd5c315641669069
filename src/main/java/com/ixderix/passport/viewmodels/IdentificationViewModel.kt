package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack

import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.PromoCodeResponse
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.UserRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.DateUtils

/**
 * Repositories and prefs can be passed in. The one-argument constructor uses the getInstance_
 * repositories and a new AppPref_.
 */
class IdentificationViewModel(application: Application,
                              private val userRepository: UserRepository,
                              val passportRepository: PassportRepository,
                              val appPref: AppPref_)
    : AndroidViewModel(application)
{
    /**
     * Posts true only after card registration and the point fetch both succeed. Any failed step
     * posts false.
     */
    val resultEvent = SingleLiveEvent<Boolean>()

    constructor(application: Application) : this(
            application,
            UserRepository_.getInstance(application),
            PassportRepository_.getInstance(application),
            AppPref_(application))

    /**
     * Two chained calls use the same customer id. Card and barcode numbers are saved only when the
     * fetch returns a body; a null body still reports success.
     */
    fun registerCard(cardNumber: String, year: Int, month: Int, day: Int) {
        val birthDate = DateUtils.formatDate(year, month, day)
        val customerId = appPref.customerId().get()
        userRepository.registerCard(customerId, cardNumber, birthDate,
                OnApiCallBack.OnSuccess<Unit> { _, _ ->
                    passportRepository.fetchDMPoint(OnApiCallBack.OnSuccess<DMPointResponse> { _, response ->
                        if (response != null) {
                            appPref.cardNumber().put(response.cardNumber)
                            appPref.barcodeNumber().put(response.barcodeNumber)
                        }
                        resultEvent.postValue(true)
                    }, OnApiCallBack.OnFailed { _, _ ->
                        resultEvent.postValue(false)
                    }, customerId, true)
                },
                OnApiCallBack.OnFailed { _, _ ->
                    resultEvent.postValue(false)
                })
    }

    /**
     * The promo code is applied first, and only on success is the card registered, so the final
     * result comes from registerCard. A failed promo code posts false without registering the
     * card.
     */
    fun applyPromoCode(cardNumber: String, year: Int, month: Int, day: Int,
                       promoCode: String?, couponCode: String?) {
        val customerId = appPref.customerId().get()
        userRepository.applyPromoCode(this, promoCode, customerId, couponCode,
                OnApiCallBack.OnSuccess<PromoCodeResponse> { _, _ ->
                    registerCard(cardNumber, year, month, day)
                },
                OnApiCallBack.OnFailed { _, _ ->
                    resultEvent.postValue(false)
                })
    }
}
