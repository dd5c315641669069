/*
 * Singleton analytics descriptor pairing the personal-info-input category with the gender input
 * detail.
 */
package com.ixderix.passport.utils

data object InputFormForeignPersonalInfoInputGender : FirebaseInputForm(
    EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_GENDER)
)
