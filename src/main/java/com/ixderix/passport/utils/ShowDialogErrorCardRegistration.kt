/*
 * A FirebaseDialogView with no extra data, pairing the IDENTIFICATION category with the card
 * registration error dialog detail.
 */
package com.ixderix.passport.utils

data object ShowDialogErrorCardRegistration : FirebaseDialogView(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.IDENTIFICATION),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.DIALOGUE_ERROR_CARD_REGISTRATION),
)
