/*
 * Lists the outcomes of Cognito calls, each paired with a string resource id the UI can show as
 * its message; AWSErrorDataUtils.handleError picks the constant from the thrown exception. Several
 * constants share one resource, so code that tells outcomes apart must compare constants, not
 * messages.
 */
package com.ixderix.passport.models

import androidx.annotation.StringRes
import com.ixderix.passport.R

/**
 * message is a var on enum singletons, so assigning it changes the text for that constant
 * everywhere in the app.
 */
@Suppress("unused")
enum class AWSData(@StringRes var message: Int) {
    SUCCESS(1),
    NET_WORK_ERROR(R.string.common_network_error_message),
    API_ERROR(R.string.api_error_message),
    NONE(R.string.api_error_message),
    /**
     * A missing user reuses the mail/password mismatch message, so the screen does not reveal
     * whether the address exists.
     */
    FORGOT_PASSWORD_USER_NOT_FOUND(R.string.common_error_mail_password_mismatch),
    FORGOT_PASSWORD_OTHER(R.string.forgot_password_error_other),
    FORGOT_PASSWORD_CODE_MISMATCH(R.string.forgot_password_error_code_mismatch),
    FORGOT_PASSWORD_EXPIRED_CODE(R.string.forgot_password_error_expired_code),
    FORGOT_PASSWORD_INVALID_PASSWORD(R.string.invalid_password),
    FORGOT_PASSWORD_LIMIT_EXCEEDED(R.string.forgot_password_error_limit_exceeded),
    FORGOT_PASSWORD_NEW_OTHER(R.string.forgot_password_error_new_other),
    /** The older login screen: reading or updating the user's details failed. */
    SIGN_IN_GET_DETAIL_OTHER(R.string.api_error_message),
    SIGN_IN_UPDATE_DETAIL_OTHER(R.string.api_error_message),
    /** The older id-change screens: the change failed for another reason. */
    CHANGE_USER_ID_OTHER(R.string.change_user_id_error_message_other),
    /** The older sign-in, sign-up and id-change screens: Cognito's not-authorized and invalid-parameter failures. */
    SIGN_IN_NOT_AUTHORIZED(R.string.invalid_password),
    SIGN_UP_INVALID_PARAMETER(R.string.sign_up_email_error_message),
    SIGN_UP_INVALID_PARAMETER_USER_CONFIRMED(R.string.sign_up_dialog_already_exist_message),
    CHANGE_USER_ID_INVALID_PARAMETER(R.string.sign_up_email_error_message),
    CHANGE_USER_ID_INVALID_PARAMETER_USER_CONFIRMED(R.string.sign_up_dialog_already_exist_message),
    CHANGE_USER_ID_NOT_AUTHORIZED(R.string.invalid_password),
    CHANGE_USER_ID_CONFIRM_OTHER(R.string.change_user_id_confirm_code_error_message_other);
}
