/*
 * Loads a customer's DM point cards and splits them into observable events for a detail screen.
 * fetchDMPoints reads the stored customer id and asks the repository for points. A success goes
 * through DMPointCallback to handlePointResponse, and a failure only clears the loading flag.
 * handlePointResponse stops early if any card is rejected. Otherwise it routes each card by its
 * credit card kind to the credit, loyal or plain point event, posts the summary of the
 * highest-point card, and for a plain card may post a retroactive-expiry status.
 */
package com.ixderix.passport.screen.pointdetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.isBefore
import com.ixderix.passport.extensions.isSameDay
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.DMPointModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DateUtils
import java.security.InvalidParameterException
import java.util.Calendar
import kotlinx.coroutines.launch

class PointCardDetailViewModel(
    application: Application,
    private val appPref: AppPref,
    private val passportRepository: PassportRepository,
    private val applicationRepository: ApplicationRepository,
) : AndroidViewModel(application) {

    companion object

    val pointLiveData = SingleLiveEvent<DMPointModel>()

    val creditPointLiveData = SingleLiveEvent<DMPointModel>()

    val loyalPointLiveData = SingleLiveEvent<DMPointModel>()

    val retroactiveStatusLiveData = SingleLiveEvent<Int>()

    val maxPointCardLiveData = SingleLiveEvent<MaxPointCardInfo>()

    val cardRejectedLiveData = SingleLiveEvent<Boolean>()

    val loadingLiveData = SingleLiveEvent<Boolean>()

    /**
     * This is a getter, so the repository is queried on every read rather than once.
     */
    val appToken get() = applicationRepository.getConnaissligneUrl()

    // Posts 1 when the retroactive expiry date is still ahead or today, otherwise 0
    private fun checkRetroactiveExpiry(model: DMPointModel) {

        val now = Calendar.getInstance()
        val retroactiveExpireAt = model.retroactiveExpireAt?.let { DateUtils.parseIso8601(it) }
            ?: kotlin.run {
                retroactiveStatusLiveData.value = 0
                return
            }

        // Example: an expiry at any time today passes isSameDay and posts 1, even if that time has
        // already gone, while an expiry yesterday posts 0.
        if (now.isBefore(retroactiveExpireAt) || now.isSameDay(retroactiveExpireAt)) {
            retroactiveStatusLiveData.value = 1
            return
        }

        retroactiveStatusLiveData.value = 0
    }

    private fun onRequestFailed(t: Int, e: ErrorData) {
        loadingLiveData.value = false
    }

    private inner class DMPointCallback: OnApiCallBack.OnSuccess<DMPointResponse> {
        override suspend fun onSucceed(t: Int, response: DMPointResponse) {
            handlePointResponse(t, response)
        }
    }

    private suspend fun handlePointResponse(t: Int, response: DMPointResponse) {
        // If points is null, nothing is posted except loading=false.
        response.points?.toList()?.let { points ->

            if (points.any { it.isRejected() }) {
                cardRejectedLiveData.value = true
                loadingLiveData.value = false
                // This returns from handlePointResponse itself, so no card event is posted once
                // any card is rejected.
                return
            }

            // Null points count as 0, and on a tie the first card in list order wins, so for
            // points [100, 300, 300] the second card is the top one.
            val topPoint = points.maxByOrNull { it.point?: 0 }

            // True when at least one card has a credit card customer id, and in that case the
            // plain point card gets no retroactive status.
            val hasMultipleCard = points.filter { it.creditCardCustomerId != null }.isNotEmpty()

            try {
            for (pointModel in points) {
                val card = when(pointModel.creditCardKind) {
                    CreditCardType.CreditCard -> {
                        creditPointLiveData.value = pointModel
                        // Normal and gold credit cards share creditPointLiveData, so a later
                        // credit card in the list replaces an earlier one's value.
                        MaxPointCardInfo("CREDIT", "CREDIT_NORMAL", pointModel.point ?: 0)
                    }
                    CreditCardType.GoldCard -> {
                        creditPointLiveData.value = pointModel
                        MaxPointCardInfo("CREDIT", "CREDIT_GOLD", pointModel.point ?: 0)
                    }
                    CreditCardType.LoyalCard -> {
                        loyalPointLiveData.value = pointModel
                        MaxPointCardInfo("LOYAL", "CREDIT_LOYAL", pointModel.point ?: 0)
                    }
                    else -> {

                        // An unrecognised type with no card number throws, which ends the loop
                        // before the remaining cards are handled.
                        if (pointModel.cardNumber.isNullOrBlank()) {
                            throw InvalidParameterException("unknown card")
                        }

                        pointLiveData.value = pointModel

                        if (!hasMultipleCard) {
                            checkRetroactiveExpiry(pointModel)
                        }

                        MaxPointCardInfo("POINT", "POINT", pointModel.point ?: 0)
                    }

                }

                // A summary is built for every card handled, but only the card matching topPoint
                // posts it to maxPointCardLiveData.
                if (topPoint == pointModel) {
                    maxPointCardLiveData.value = card
                }
            }
            } catch (e: InvalidParameterException) {
                // Cards after the unknown one are skipped.
            }
        }

        // Reached on the normal path and after an unknown card is caught, but not after the
        // rejected-card return.
        loadingLiveData.value = false
    }

    fun fetchDMPoints() {
        viewModelScope.launch {
            val customerId = appPref.customerId().get()
            passportRepository.fetchDmPoints(customerId, success = DMPointCallback(), failed = { t, e ->
                onRequestFailed(t, e)
            })
        }

    }


    /**
     * Holds the summary of the highest-point card: its kind group, its subtype and its point
     * count, with a null point stored as 0.
     */
    class MaxPointCardInfo(
        val cardType: String,
        val cardSubType: String,
        val point: Int
    )
}
