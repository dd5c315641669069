/*
 * Firebase display error for a failed mail send during login, built from the LOGIN category, the
 * ERROR_MAIL_SEND detail and the shown message.
 */
package com.ixderix.passport.utils

data class DisplayErrorErrorMailSendLogin(
    val message: String
) :
    FirebaseDisplayError(
        EventParameter.ErrorCategory(FirebaseAnalyticsUtils.ErrorCategories.LOGIN),
        EventParameter.ErrorDetail(FirebaseAnalyticsUtils.ErrorDetails.ERROR_MAIL_SEND),
        EventParameter.ErrorMessage(message)
    )
