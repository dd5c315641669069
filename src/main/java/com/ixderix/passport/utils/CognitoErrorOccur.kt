/*
 * Builds the Firebase Cognito-error event, fixing the category to Cognito and wrapping the given
 * code and message strings.
 */
package com.ixderix.passport.utils

data class CognitoErrorOccur(
    private val errorCodeString: String,
    private val errorMessageString: String
) : FirebaseCognitoErrorOccur(
    category = EventParameter.ErrorCategory(FirebaseAnalyticsUtils.ErrorCategories.ERROR_COGNITO),
    code = EventParameter.ErrorCode(errorCodeString),
    message = EventParameter.ErrorMessage(errorMessageString))
