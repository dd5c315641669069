/*
 * Singleton analytics descriptor pairing the personal-info-input category with the phone-number
 * input detail.
 */
package com.ixderix.passport.utils

data object InputFormForeignPersonalInfoInputPhoneNumber : FirebaseInputForm(
    EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_PHONENUMBER)
)
