/*
 * Builds a serializable snapshot of a customer from a status object and a card response. Status
 * flags are copied first and the point card is required. Credit, gold and loyal cards become
 * optional CommonCardModel values, with a credit card taking the creditCard slot ahead of a gold
 * card. canAddCard is computed last, from flags already set in init.
 */
package com.ixderix.passport.models

import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.getCreditCard
import com.ixderix.passport.models.response.getDMPointCard
import com.ixderix.passport.utils.CreditCardType
import java.io.Serializable

class PassportModel(status: CustomerStatus, response: DMPointResponse) : Serializable {
    val userStatus: CustomerStatus.UserStatus
    val isShowConnaissButton: Boolean
    val isVvip: Boolean
    val gaishoStatus: GaishoStatus
    val isInboundUser: Boolean
    private val isInstantIssuedCardWithinThreeDays: Boolean
    val isCreditCardApplicationButtonEnable: Boolean
    private val isPaymentCardFull: Boolean
    val pointCard: CommonCardModel
    val hasPointCard: Boolean
    val creditCard: CommonCardModel?
    val loyalCard: CommonCardModel?
    val canAddCard: Boolean

    init {
        userStatus = status.userStatus
        isShowConnaissButton = status.isShowConnaissButton
        isVvip = status.isVvip
        gaishoStatus = status.gaishoStatus
        isInboundUser = status.isInbound
        // True only when isAllowCardRegistration equals 0; a null instantIssuedCard gives false.
        isInstantIssuedCardWithinThreeDays = status.instantIssuedCard?.isAllowCardRegistration == 0
        // Enabled when instantIssuedCard is null or its creditCardCustomerId is null.
        isCreditCardApplicationButtonEnable = status.instantIssuedCard?.creditCardCustomerId == null
        // Only a count of exactly 2 sets this flag.
        isPaymentCardFull = status.paymentCardCount == 2

        // The !! throws NullPointerException when the response holds no point card, so every
        // instance needs one.
        val card = response.getDMPointCard()!!
        pointCard = CommonCardModel().apply {
            val dmPointCard = response.getDMPointCard()!!
            barcodeNumber = dmPointCard.barcodeNumber
            // A null point becomes 0, while pointStr keeps the response string as is.
            point = dmPointCard.point ?: 0
            pointStr = dmPointCard.pointString
            originalCardNumber = dmPointCard.cardNumber
            // originalCardNumber keeps the raw number and cardNumber the formatted one; a null
            // number leaves both null.
            cardNumber = dmPointCard.cardNumber?.formatCardNumber()
            barcodeNumber = dmPointCard.barcodeNumber
        }
        hasPointCard = card.isRegistered == 1
        // The gold card is looked up only when no CreditCard entry exists, so a customer holding
        // both shows the credit card.
        creditCard = response.getCreditCard(CreditCardType.CreditCard)?.let {
            CommonCardModel().apply {
                barcodeNumber = it.barcodeNumber
                point = it.point ?: 0
                pointStr = it.pointString
                originalCardNumber = it.creditCardCustomerId
                cardNumber = it.creditCardCustomerId?.formatCardNumber()
                creditCardType = CreditCardType.CreditCard
                // The payment button shows only for status PAYMENT_PRIMARY_PHONE with
                // isPaymentCreditCard; the gold branch uses the same test.
                shouldShowPaymentButton = status.paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE && status.isPaymentCreditCard
            }
        } ?: response.getCreditCard(CreditCardType.GoldCard)?.let {
            CommonCardModel().apply {
                barcodeNumber = it.barcodeNumber
                point = it.point ?: 0
                pointStr = it.pointString
                originalCardNumber = it.creditCardCustomerId
                cardNumber = it.creditCardCustomerId?.formatCardNumber()
                creditCardType = CreditCardType.GoldCard
                shouldShowPaymentButton = status.paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE && status.isPaymentCreditCard
            }
        }
        loyalCard = response.getCreditCard(CreditCardType.LoyalCard)?.let {
            CommonCardModel().apply {
                barcodeNumber = it.barcodeNumber
                point = it.point ?: 0
                pointStr = it.pointString
                originalCardNumber = it.creditCardCustomerId
                cardNumber = it.creditCardCustomerId?.formatCardNumber()
                creditCardType = CreditCardType.LoyalCard
                // Unlike the credit and gold branches, the loyal card checks isPaymentLoyalCard.
                shouldShowPaymentButton = status.paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE && status.isPaymentLoyalCard
            }
        }
        // Must come after the flags it reads are assigned, or it would see their default false
        // values.
        canAddCard = canAddCard()
    }

    /**
     * Inbound users never can add a card. Without a registered point card the answer is true. With
     * one, for example paymentCardCount 2, it is false, as it is inside the instant-issue window.
     */
    private fun canAddCard(): Boolean = (isInboundUser.not()) && when (hasPointCard) {
        false -> true
        else -> when {
            isPaymentCardFull -> false
            isInstantIssuedCardWithinThreeDays -> false
            else -> true
        }
    }
}
