/*
 * Fixed card-registration select event for the point-check credit-card button, carrying no extra
 * parameters at all.
 */
package com.ixderix.passport.utils

data object SelectCardRegistrationPointCheckCreditCardButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.CARD_REGISTRATION),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER_POINT_CHECK_CREDITCARD)
)
