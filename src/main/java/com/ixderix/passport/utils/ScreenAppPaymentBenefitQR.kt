package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.DisplayCardType
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * アプリ決済 特典QR画面
 * @property [cardType] DisplayCardType
 */
data class ScreenAppPaymentBenefitQR(
    private val cardType: DisplayCardType
) : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_BENEFIT_QR),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_BENEFIT_QR),
    listOf(EventParameter.CardType(cardType))
)
