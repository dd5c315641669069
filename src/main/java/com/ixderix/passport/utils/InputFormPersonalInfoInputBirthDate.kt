/*
 * Singleton birth-date input descriptor whose category and detail match the foreign birth-date
 * object exactly.
 */
package com.ixderix.passport.utils

data object InputFormPersonalInfoInputBirthDate : FirebaseInputForm(
    EventParameter.Category(FirebaseAnalyticsUtils.Category.PERSONAL_INFO_INPUT),
    EventParameter.Detail(FirebaseAnalyticsUtils.Details.INPUT_BIRTHDATE)
)
