/*
 * Links a point card to the current customer, optionally after applying a promotion code, and
 * reports the overall outcome as a single Boolean on resultEvent. registerCard chains two calls:
 * the card request, then a DM point fetch that copies the card and barcode numbers into
 * preferences. applyPromoCode runs the promotion request first and continues into registerCard
 * with the same card details only on success. Either path therefore ends in one resultEvent post.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack

import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.request.PromotionCodeRequest
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.repositories.PointCardRepository
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.UserRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.DateUtils
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class IdentificationViewModel(application: Application,
                              private val userRepository: UserRepository,
                              val passportRepository: PassportRepository,
                              val appPref: AppPref_)
    : AndroidViewModel(application)
{
    val resultEvent = SingleLiveEvent<Boolean>()

    // The point card is added through PUT /v3/auth/cards (the repository method is named deregisterCard).
    private val pointCardRepository = KoinJavaComponent.get<PointCardRepository>(PointCardRepository::class.java)

    /**
     * Builds the dependencies from the repositories' getInstance singletons and a new AppPref_,
     * for callers that supply only the Application.
     */
    constructor(application: Application) : this(
            application,
            UserRepository_.getInstance(application),
            PassportRepository_.getInstance(application),
            AppPref_(application))

    /**
     * Posts true only after both the card request and the point fetch succeed. This holds even
     * when no point entry carries a card number and the preferences are left unchanged. A failure
     * in either step posts false.
     */
    fun registerCard(cardNumber: String, year: Int, month: Int, day: Int) {
        // year, month and day go unchanged to DateUtils.toDateString, which builds the birth date
        // string sent with the card.
        val birthDate = DateUtils.toDateString(year, month, day)
        val customerId = appPref.customerId().get()
        viewModelScope.launch { pointCardRepository.deregisterCard(customerId, cardNumber, birthDate,
                OnApiCallBack.OnSuccess<Unit> { _, _ ->
                    passportRepository.fetchDmPoints(customerId, true, success = OnApiCallBack.OnSuccess<DMPointResponse> { _, response ->
                        // The card's numbers come in the first point entry that carries a card number.
                        val card = response.points?.firstOrNull { !it.cardNumber.isNullOrEmpty() }
                        if (card != null) {
                            appPref.cardNumber().put(card.cardNumber)
                            appPref.barcodeNumber().put(card.barcodeNumber)
                        }
                        resultEvent.postValue(true)
                    }, failed = OnApiCallBack.OnFailed { _, _ ->
                        resultEvent.postValue(false)
                    })
                },
                OnApiCallBack.OnFailed { _, _ ->
                    resultEvent.postValue(false)
                }) }
    }

    fun applyPromoCode(cardNumber: String, year: Int, month: Int, day: Int,
                       promoCode: String?, couponCode: String?) {
        // A null promoCode is sent as an empty string. A failed promotion request posts false and
        // skips card registration.
        val customerId = appPref.customerId().get()
        // The promotion-code request has no coupon code field, so couponCode is not sent.
        viewModelScope.launch { userRepository.applyPromotionCode(PromotionCodeRequest(customerId, promoCode.orEmpty(), "", ""),
                OnApiCallBack.OnSuccess<PromotionCodeRequest> { _, _ ->
                    registerCard(cardNumber, year, month, day)
                },
                OnApiCallBack.OnFailed { _, _ ->
                    resultEvent.postValue(false)
                }) }
    }
}
