/*
 * Base for API error analytics events, holding category, code and message parameters.
 */
package com.ixderix.passport.utils

sealed class FirebaseApiErrorOccur(
    val category: EventParameter.ErrorCategory,
    val code: EventParameter.ErrorCode,
    val message: EventParameter.ErrorMessage
)
