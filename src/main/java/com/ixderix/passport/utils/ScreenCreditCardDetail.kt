/*
 * Models the credit card detail screen as a screen view named and classed CREDITCARD_DETAIL, with
 * the displayed card type as its single event parameter.
 */
package com.ixderix.passport.utils

/**
 * クレジットカード詳細画面
 */
data class ScreenCreditCardDetail(
    private val displayCardType: FirebaseAnalyticsUtils.DisplayCardType
) : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CREDITCARD_DETAIL),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CREDITCARD_DETAIL),
    listOf(
        EventParameter.DisplayCardType(displayCardType)
    )
) {
    override fun toString(): String {
        return "ScreenCreditCardDetail(displayCardType=$displayCardType)"
    }
}
