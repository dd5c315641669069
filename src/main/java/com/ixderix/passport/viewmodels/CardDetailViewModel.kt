/*
 * Fetches the customer's DM point cards and turns them into per-kind events for a card detail
 * screen, next to URL getters that read the application repository on every access. loadPoints
 * launches the fetch in viewModelScope. On success it first checks for any rejected card, and if
 * there is one it posts only rejectedEvent. Otherwise it walks the cards, posts each to the event
 * for its kind, builds a MaxPointCardInfo for each, and posts the one for the highest-point card
 * to maxPointEvent. loadingEvent is set to false on both success and failure, but nothing here
 * sets it to true.
 */
package com.ixderix.passport.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack
import cn.quarovik.javelin.util.CalendarUtils

import com.ixderix.passport.models.response.DMPointModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DateUtils

import java.security.InvalidParameterException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

class CardDetailViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Describes the card holding the highest point. point is that card's point, with null counted
     * as 0.
     */
    class MaxPointCardInfo(val cardType: String, val cardSubType: String, val point: Int)

    val creditCardEvent = SingleLiveEvent<DMPointModel> ()
    val goldCardEvent = SingleLiveEvent<DMPointModel> ()
    val loyalCardEvent = SingleLiveEvent<DMPointModel> ()
    val retroactiveFlagEvent = SingleLiveEvent<Int> ()
    val maxPointEvent = SingleLiveEvent<MaxPointCardInfo> ()
    val rejectedEvent = SingleLiveEvent<Boolean> ()
    val loadingEvent = SingleLiveEvent<Boolean> ()

    val pointsUrl: String?
        get() = applicationRepository.getPointCardUrl()
    val termsUrl: String?
        get() = applicationRepository.getTermsOfUseUrl()
    val helpUrl: String?
        get() = applicationRepository.getFaqUrl()

    private val appPref = AppPref_(application)
    private val passportRepository = PassportRepository_.getInstance(application)
    private val applicationRepository = ApplicationRepository_.getInstance(application)

    private fun updateRetroactiveFlag(model: DMPointModel) {
        // 遡及の有効期限が当日と同じ日なら1、それ以外は0を通知する
        val retroactiveExpireAt = CalendarUtils.toCalendar(model.retroactiveExpireAt)
        // Today is the current date, and the check compares calendar days only, so
        // the time of day never changes the flag.
        val cal = Calendar.getInstance()
        cal.setTime(Date())
        if (CalendarUtils.isSameDay(retroactiveExpireAt, cal)) {
            retroactiveFlagEvent.value = 1
        } else {
            retroactiveFlagEvent.value = 0
        }
    }

    fun loadPoints() {
        val onSuccess = OnApiCallBack.OnSuccess<DMPointResponse> { _, data ->
            try {
            // filterNotNull drops null entries, and a null response or null list skips card
            // handling and goes straight to clearing the loading flag.
            data?.points?.filterNotNull()?.also { points ->
                if (points.any { it.isRejected() }) {
                    rejectedEvent.value = true
                } else {
                    // maxBy counts a null point as 0 and keeps the first of equal maxima, so for
                    // points null, 120, 120 the second card is chosen.
                    val maxPoint = points.maxBy { it.point ?: 0 }
                    // Worked out over the whole list before the loop, so a credit card customer id
                    // on any card, even a later one, stops the retroactive flag for point cards.
                    val hasCustomerId = points.any { it.creditCardCustomerId != null }

                    for (dm in points)  {
                        val maxPointCardInfoItem =
                            when (dm.creditCardKind) {
                                CreditCardType.CreditCard -> {
                                    goldCardEvent.value = dm
                                    MaxPointCardInfo("CREDIT", "CREDIT_NORMAL", dm.point ?: 0)
                                }

                                CreditCardType.GoldCard -> {
                                    goldCardEvent.value = dm
                                    MaxPointCardInfo("CREDIT", "CREDIT_GOLD", dm.point ?: 0)
                                }

                                CreditCardType.LoyalCard -> {
                                    loyalCardEvent.value = dm
                                    MaxPointCardInfo("LOYAL", "CREDIT_LOYAL", dm.point ?: 0)
                                }

                                else -> {
                                    // A card of unknown type with no number throws here, which
                                    // ends card handling before the remaining cards are handled.
                                    if (dm.cardNumber.isNullOrBlank()) {
                                        throw InvalidParameterException("unknown card")
                                    }
                                    creditCardEvent.value = dm
                                    if (!hasCustomerId) {
                                        updateRetroactiveFlag(dm) // クレジット会員IDを持つカードがない場合のみ
                                    }
                                    MaxPointCardInfo("POINT", "POINT", dm.point ?: 0)
                                }
                            }
                        // maxPointEvent is posted only when the loop reaches the chosen card, so
                        // if an unknown card without a number throws before that card, no
                        // max-point info is sent for this load.
                        if(maxPoint == dm) {
                            maxPointEvent.value = maxPointCardInfoItem
                        }
                    }
                }
            }
            } catch (e: InvalidParameterException) {
                // Cards after the unknown one are skipped.
            }
            // Reached after normal handling, after a rejected result and after the throw for an
            // unknown card, so the loading flag clears in each of these cases.
            loadingEvent.value = false
        }

        val onError = OnApiCallBack.OnFailed { _, _ ->
            loadingEvent.value = false
        }
        // The stored customer id selects whose cards are fetched, and false is passed as given.
        viewModelScope.launch { passportRepository.fetchDmPoints(
            appPref.customerId().get(),
            false,
            success = onSuccess,
            failed = onError
        ) }
    }

    companion object
}
