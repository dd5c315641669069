/*
 * Sealed base for Firebase Cognito-error events, holding category, code and message parameters.
 */
package com.ixderix.passport.utils

sealed class FirebaseCognitoErrorOccur(
    @Suppress("unused") val category: EventParameter.ErrorCategory,
    @Suppress("unused") val code: EventParameter.ErrorCode,
    @Suppress("unused") val message: EventParameter.ErrorMessage
)
