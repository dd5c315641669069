/*
 * Analytics event for an API failure that sends the error code and message under the fixed API
 * error category.
 */
package com.ixderix.passport.utils

data class ApiErrorOccur(
    private val errorCodeString: String,
    private val errorMessageString: String,
) : FirebaseApiErrorOccur(
    EventParameter.ErrorCategory(FirebaseAnalyticsUtils.ErrorCategories.ERROR_API),
    EventParameter.ErrorCode(errorCodeString),
    EventParameter.ErrorMessage(errorMessageString),
)
