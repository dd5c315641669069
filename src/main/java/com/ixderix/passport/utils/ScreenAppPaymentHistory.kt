package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.DisplayCardType
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * アプリ決済利用履歴画面
 * @property [cardType] DisplayCardType
 */
data class ScreenAppPaymentHistory(
    private val cardType: DisplayCardType
) : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_HISTORY),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_HISTORY),
    listOf(EventParameter.CardType(cardType))
)
