/*
 * Holds the passport screen's whole UI state in one immutable data class: the passport and RUPS
 * data, the card list and default card face, payment status, news, the offline dialog texts and a
 * set of display flags. Because it is a data class, a state change can be made by copying it with
 * copy() instead of mutating fields, and createDefault gives the starting value.
 */
package com.ixderix.passport.screen.main.passport

import com.ixderix.passport.models.CardFaceModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.ui.templates.passport.CardFaceType

/**
 * Passport画面のUI状態を保持するUiState
 */
data class PassportState(
    val passportData: PassportModel?,
    val rupsInfoData: RUPSInfoResponse?,
    val cardList: List<CardFaceModel>,
    val defaultCard: CardFaceType,
    val paymentStatus: CustomerStatus.PaymentStatus?,
    val homeNewsList: List<NewsModel>,
    val offlineTitle: String,
    val offlineMessage: String,
    val offlineButtonText: String,
    val isGaugeAnimationRunning: Boolean,
    val isShowProgress: Boolean,
    val isShowAddCard: Boolean,
    val isCheckInEnable: Boolean,
    val isShowCheckedInBubble: Boolean,
    val isShowDairyCarat: Boolean,
    val isOffline: Boolean,
    val isRupsGaugeExpanded: Boolean,
    val isLoading: Boolean
) {
    companion object {
        /**
         * The starting state has no passport or RUPS data, empty lists, empty offline texts,
         * POINT_CARD as the default card and every flag false, so check-in starts out disabled and
         * no progress, loading or offline view is flagged.
         */
        fun createDefault(): PassportState = PassportState(
            passportData = null,
            rupsInfoData = null,
            cardList = emptyList(),
            defaultCard = CardFaceType.POINT_CARD,
            paymentStatus = null,
            homeNewsList = emptyList(),
            offlineTitle = "",
            offlineMessage = "",
            offlineButtonText = "",
            isGaugeAnimationRunning = false,
            isShowProgress = false,
            isShowAddCard = false,
            isCheckInEnable = false,
            isShowCheckedInBubble = false,
            isShowDairyCarat = false,
            isOffline = false,
            isRupsGaugeExpanded = false,
            isLoading = false
        )
    }
}
