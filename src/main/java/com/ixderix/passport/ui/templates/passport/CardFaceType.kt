/*
 * Lists the card faces and the credit card type each one maps to, with null for POINT_CARD and
 * CREDIT_CARD_UNREGISTERED.
 */
package com.ixderix.passport.ui.templates.passport

import com.ixderix.passport.utils.CreditCardType

enum class CardFaceType(val creditCardType: CreditCardType?) {
    POINT_CARD(null),
    CREDIT_CARD(CreditCardType.CreditCard),
    GOLD_CARD(CreditCardType.GoldCard),
    LOYAL_CARD(CreditCardType.LoyalCard),
    CREDIT_CARD_UNREGISTERED(null),
}
