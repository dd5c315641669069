/*
 * Home-tab select event for changing the shown card, carrying the card's category, display type
 * and point as extra parameters.
 */
package com.ixderix.passport.utils

data class SelectChangeCard(
    private val cardCategory: FirebaseAnalyticsUtils.CreditCategory,
    private val cardType: FirebaseAnalyticsUtils.DisplayCardType,
    private val cardPoint: String
) : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.CHANGE_CARD),
    listOf(
        EventParameter.CardCategory(cardCategory),
        EventParameter.CardType(cardType),
        EventParameter.CardPoint(cardPoint)
    )
)
