/*
 * Singleton analytics descriptor pairing the personal-info-input category with the birth-date
 * input detail.
 */
package com.ixderix.passport.utils

data object InputFormForeignPersonalInfoInputBirthDate : FirebaseInputForm(
    EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_BIRTHDATE)
)
