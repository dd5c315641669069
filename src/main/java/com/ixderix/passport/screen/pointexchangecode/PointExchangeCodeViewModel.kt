/*
 * Loads a customer's DM points and caches at most one loyal point and one credit point, reporting
 * what to show through one-shot SingleLiveEvents. getPoint fetches the points and picks the first
 * card to show; selectCard later switches between the cached pair. hasAllPoints tells the screen
 * whether both are cached, which decides whether switching is offered.
 */
package com.ixderix.passport.screen.pointexchangecode

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.models.response.DMPointModel
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class PointExchangeCodeViewModel(
    application: Application,
    private val appPref: AppPref,
    private val passportRepository: PassportRepository
) : AndroidViewModel(application) {

    /**
     * Set by getPoint; selectCard emits null IDs and strings for a card that was never set.
     */
    private var loyalPoint: DMPointModel? = null
    private var creditPoint: DMPointModel? = null

    val loadingEvent = SingleLiveEvent<Boolean>()
    val loyalCardEvent = SingleLiveEvent<Boolean>()

    val cardCustomerIdEvent = SingleLiveEvent<String>()
    val pointStringEvent = SingleLiveEvent<String>()

    val finishEvent = SingleLiveEvent<Unit>()

    fun hasAllPoints() = creditPoint != null && loyalPoint != null

    /**
     * loyalCardEvent fires before the card ID and points, so the layout switches first.
     */
    fun selectCard(which: Int) {
        val point = when (which) {
            0 -> {
                loyalCardEvent.value = true
                loyalPoint
            }

            else -> {
                loyalCardEvent.value = false
                creditPoint
            }
        }
        cardCustomerIdEvent.value = point?.creditCardCustomerId
        pointStringEvent.value = point?.pointString
    }

    fun setCreditPoint(c: DMPointModel?) {
        creditPoint = c
    }

    fun setLoyalPoint(c: DMPointModel?) {
        loyalPoint = c
    }

    fun getPoint() {
        viewModelScope.launch {
            val customerId: String = appPref.customerId().get()
            // Null types count as -1 in the max, so with types null, 2 and 5 the type-5 entry is
            // chosen; an empty or null list, or a type that CreditCardType.fromValue returns null
            // for, ends in finishEvent.
            passportRepository.fetchDmPoints(
                customerId = customerId,
                success = { _, response ->
                    // The card with the highest type value is shown first
                    val point = response.points?.maxByOrNull { it?.creditCardType ?: -1 }
                    val cardType = CreditCardType.fromValue(point?.creditCardType)
                    if (point != null && cardType != null) {
                        when (cardType) {
                            // The credit point is the first gold card entry, else the first credit
                            // card entry; if neither exists, hasAllPoints stays false.
                            CreditCardType.LoyalCard -> {
                                setLoyalPoint(point)
                                loyalCardEvent.value = true
                                val creditPoint = response.points?.firstOrNull {
                                    it?.creditCardType == CreditCardType.GoldCard.getValue()
                                } ?: response.points?.firstOrNull {
                                    it?.creditCardType == CreditCardType.CreditCard.getValue()
                                }
                                setCreditPoint(creditPoint)
                            }

                            else -> {
                                // loyalCardEvent isn't emitted and the loyal point stays unset, so
                                // no card chooser is offered.
                                setCreditPoint(point)
                            }
                        }
                        // Both points are cached before pointStringEvent fires, because its
                        // observer calls hasAllPoints at once.
                        cardCustomerIdEvent.value = point.creditCardCustomerId
                        pointStringEvent.value = point.pointString
                        loadingEvent.value = false
                    } else {
                        loadingEvent.value = false
                        finishEvent.value = Unit
                    }
                },
                failed = { _, _ ->

                }
            )
        }
    }

}
