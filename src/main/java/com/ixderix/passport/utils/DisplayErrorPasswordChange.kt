/*
 * Firebase display error for a failed password change, built from the PASSWORD_CHANGE category,
 * the ERROR_EDIT detail and the shown message.
 */
package com.ixderix.passport.utils

data class DisplayErrorPasswordChange(
    val message: String
) :
    FirebaseDisplayError(
        EventParameter.ErrorCategory(FirebaseAnalyticsUtils.ErrorCategories.PASSWORD_CHANGE),
        EventParameter.ErrorDetail(FirebaseAnalyticsUtils.ErrorDetails.ERROR_EDIT),
        EventParameter.ErrorMessage(message)
    )
