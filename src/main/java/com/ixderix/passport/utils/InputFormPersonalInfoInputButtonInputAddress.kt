/*
 * Singleton input-form descriptor carrying the personal-info-input category and the address-input
 * button detail value.
 */
package com.ixderix.passport.utils

data object InputFormPersonalInfoInputButtonInputAddress : FirebaseInputForm(
    EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    EventParameter.Detail(FirebaseAnalyticsUtils.Details.BUTTON_INPUT_ADDRESS)
)
