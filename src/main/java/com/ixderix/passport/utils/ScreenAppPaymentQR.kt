package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.DisplayCardType
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * アプリ決済（QRコード）画面
 * @property [cardType] DisplayCardType
 */
data class ScreenAppPaymentQR(
    private val cardType: DisplayCardType
) : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_QR),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_QR),
    listOf(EventParameter.CardType(cardType))
)
