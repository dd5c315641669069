/*
 * Singleton analytics descriptor pairing the personal-info-input category with the family-name
 * input detail.
 */
package com.ixderix.passport.utils

data object InputFormForeignPersonalInfoInputFamilyName : FirebaseInputForm(
    EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_FAMILYNAME)
)
