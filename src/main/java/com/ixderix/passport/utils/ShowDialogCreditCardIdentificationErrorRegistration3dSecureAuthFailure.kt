/*
 * A FirebaseDialogView with no extra data: the CREDITCARD_IDENTIFICATION category paired with the
 * detail for a registration error caused by a 3D Secure authentication failure.
 */
package com.ixderix.passport.utils

data object ShowDialogCreditCardIdentificationErrorRegistration3dSecureAuthFailure : FirebaseDialogView(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.CREDITCARD_IDENTIFICATION),
    detail = EventParameter.Detail(FirebaseAnalyticsUtils.Details.DIALOGUE_ERROR_CREDITCARD_REGISTRATION_3D_SECURE_AUTH_FAILURE),
)
