/*
 * A FirebaseDialogView with no extra data, pairing the CREDITCARD_IDENTIFICATION category with the
 * credit card registration error dialog detail.
 */
package com.ixderix.passport.utils

data object ShowDialogCreditCardIdentificationErrorRegistration : FirebaseDialogView(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.CREDITCARD_IDENTIFICATION),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.DIALOGUE_ERROR_CREDITCARD_REGISTRATION),
)
