/*
 * Firebase display error for a failed personal info edit, built from the PERSONAL_INFO_EDIT
 * category, the ERROR_EDIT detail and the shown message.
 */
package com.ixderix.passport.utils

data class DisplayErrorPersonalInfoEdit(
    val message: String
) :
    FirebaseDisplayError(
        EventParameter.ErrorCategory(FirebaseAnalyticsUtils.ErrorCategories.PERSONAL_INFO_EDIT),
        EventParameter.ErrorDetail(FirebaseAnalyticsUtils.ErrorDetails.ERROR_EDIT),
        EventParameter.ErrorMessage(message)
    )
