/*
 * Names each card face kind and links it to a CreditCardType. POINT_CARD and
 * CREDIT_CARD_UNREGISTERED link to null.
 */
package com.ixderix.passport.ui.templates

import com.ixderix.passport.utils.CreditCardType

enum class CardFaceType(val creditCardType: CreditCardType?) {
    POINT_CARD(null),
    CREDIT_CARD(CreditCardType.CreditCard),
    GOLD_CARD(CreditCardType.GoldCard),
    LOYAL_CARD(CreditCardType.LoyalCard),
    CREDIT_CARD_UNREGISTERED(null);
}
