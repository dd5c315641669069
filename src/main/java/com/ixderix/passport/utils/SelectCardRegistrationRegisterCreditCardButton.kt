/*
 * Fixed card-registration select event for the register-credit-card button, carrying no extra
 * parameters at all.
 */
package com.ixderix.passport.utils

data object SelectCardRegistrationRegisterCreditCardButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.CARD_REGISTRATION),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER_CREDITCARD)
)
