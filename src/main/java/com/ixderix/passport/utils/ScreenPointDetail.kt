/*
 * Reports the point detail screen with the card's category, display type and point value as three
 * EventParameter entries.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * The fields are private, yet as data class properties they still count in equals and toString;
 * cardPoint is a String, so any formatting happens before construction.
 */
data class ScreenPointDetail(
    private val cardCategory: FirebaseAnalyticsUtils.CreditCategory, // カード種別
    private val displayCardType: FirebaseAnalyticsUtils.DisplayCardType, // カード種
    private val cardPoint: String, // ポイント
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.POINT_DETAIL),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.POINT_DETAIL),
    parameters = listOf(
        EventParameter.CardCategory(cardCategory),
        EventParameter.DisplayCardType(displayCardType),
        EventParameter.CardPoint(cardPoint),
    ),
)
