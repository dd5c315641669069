package com.ixderix.passport.models

import androidx.annotation.StringRes

@Suppress("unused")
enum class AWSData(@StringRes var message: Int) {
    SUCCESS(1),
    NET_WORK_ERROR(2132017566),
    API_ERROR(2132017562),
    /**
     * NONE shares API_ERROR's message but also serves as the no-match result in AWSErrorDataUtils,
     * so the two must stay distinct entries.
     */
    NONE(2132017562),
    FORGOT_PASSWORD_USER_NOT_FOUND(-3),
    FORGOT_PASSWORD_OTHER(2132017980),
    FORGOT_PASSWORD_CODE_MISMATCH(2132017977),
    FORGOT_PASSWORD_EXPIRED_CODE(2132017978),
    FORGOT_PASSWORD_INVALID_PASSWORD(2132018793),
    FORGOT_PASSWORD_LIMIT_EXCEEDED(2132018787),
    FORGOT_PASSWORD_NEW_OTHER(2132017979);
}
