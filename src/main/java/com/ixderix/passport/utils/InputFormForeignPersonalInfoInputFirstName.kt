/*
 * Singleton analytics descriptor pairing the personal-info-input category with the first-name
 * input detail.
 */
package com.ixderix.passport.utils

data object InputFormForeignPersonalInfoInputFirstName : FirebaseInputForm(
    EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_FIRSTNAME)
)
