/*
 * Describes confirming the delete-card dialogue on the credit card detail screen: the displayed
 * card type goes out as an event parameter, and the two registration states go out as user
 * properties.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.CreditCardRegistration
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.DisplayCardType
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.LoyalCardRegistration

/**
 * Both registration arguments default to null and are handed to their UserProperty wrappers
 * unchanged, so a caller that omits one still produces a list of two properties.
 */
data class SelectDialogueButtonDeleteCardOk(
    private val cardType: DisplayCardType,
    private val creditCardRegistration: CreditCardRegistration? = null,
    private val loyalCreditCardRegistration: LoyalCardRegistration? = null
) : FirebaseSelectContent(
    EventParameter.ContentType(contentTypeValue = ContentTypeValue.CREDITCARD_DETAIL),
    EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_DELETE_CARD_OK),
    listOf(
        EventParameter.CardType(cardType = cardType)
    ),
    listOf(
        UserProperty.CreditCardRegistration(creditCardRegistration = creditCardRegistration),
        UserProperty.LoyalCardRegistration(loyalCardRegistration = loyalCreditCardRegistration)
    )
)
