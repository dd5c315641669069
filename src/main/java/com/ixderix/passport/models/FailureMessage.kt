/*
 * Pairs each failure with its title and message resources, the LockStatus it stands for and an
 * optional extra note, and resolves a FailureGroup plus a LockStatus to one of these messages. The
 * status follows the name: the _INCORRECT and _NOT_ALLOWED entries are NONE, and the
 * _WILL_BE_LOCK, _LOCKED and _ALREADY_LOCKED entries carry the matching status. The top-level
 * getFailureMessage simply forwards to the extension and is exposed to Java under the JVM name
 * failureMessageOf.
 */
package com.ixderix.passport.models

import androidx.annotation.StringRes
import com.ixderix.passport.R

/**
 * A failure shown to the user: the title and message string resources, the lock status the failure
 * stands for, and an additional note (empty when the failure has none).
 */
enum class FailureMessage(
    @StringRes val title: Int,
    @StringRes val message: Int,
    val lockStatus: LockStatus,
    val additionalMessage: String
) {
    /**
     * Because each entry stores its own LockStatus, a caller holding only the message can still
     * tell whether it means an approaching, new or existing lock.
     */
    SEND_SMS_WILL_BE_LOCK(R.string.failure_send_sms_will_be_lock_title, R.string.failure_send_sms_will_be_lock_message, LockStatus.WILL_BE_LOCK, ""),
    SEND_SMS_LOCKED(R.string.failure_send_sms_locked_title, R.string.failure_send_sms_locked_message, LockStatus.LOCKED, ""),
    SEND_SMS_ALREADY_LOCKED(R.string.failure_send_sms_already_locked_title, R.string.failure_send_sms_already_locked_message, LockStatus.ALREADY_LOCKED, ""),
    /**
     * Incorrect-input entries are NONE, the plain failure below any lock state, and fill their
     * group's first slot.
     */
    SMS_CERTIFY_CODE_INCORRECT(R.string.failure_sms_certify_code_incorrect_title, R.string.failure_sms_certify_code_incorrect_message, LockStatus.NONE, ""),
    SMS_CERTIFY_CODE_WILL_BE_LOCK(R.string.failure_sms_certify_code_will_be_lock_title, R.string.failure_sms_certify_code_will_be_lock_message, LockStatus.WILL_BE_LOCK, ""),
    SMS_CERTIFY_CODE_LOCKED(R.string.failure_sms_certify_code_locked_title, R.string.failure_sms_certify_code_locked_message, LockStatus.LOCKED, ""),
    /**
     * Only the two credit-card entries before a lock carry an additional note; every other entry
     * passes an empty string.
     */
    CREDIT_CARD_INCORRECT(R.string.failure_credit_card_incorrect_title, R.string.failure_credit_card_incorrect_message, LockStatus.NONE, "Please check the card and its holder's details."),
    CREDIT_CARD_WILL_BE_LOCK(R.string.failure_credit_card_will_be_lock_title, R.string.failure_credit_card_will_be_lock_message, LockStatus.WILL_BE_LOCK, "Please check the card and its holder's details."),
    CREDIT_CARD_LOCKED(R.string.failure_credit_card_locked_title, R.string.failure_credit_card_locked_message, LockStatus.LOCKED, ""),
    CREDIT_CARD_ALREADY_LOCKED(R.string.failure_credit_card_already_locked_title, R.string.failure_credit_card_already_locked_message, LockStatus.ALREADY_LOCKED, ""),
    REFERENCE_CARD_INCORRECT(R.string.failure_reference_card_incorrect_title, R.string.failure_reference_card_incorrect_message, LockStatus.NONE, ""),
    REFERENCE_CARD_WILL_BE_LOCK(R.string.failure_reference_card_will_be_lock_title, R.string.failure_reference_card_will_be_lock_message, LockStatus.WILL_BE_LOCK, ""),
    REFERENCE_CARD_LOCKED(R.string.failure_reference_card_locked_title, R.string.failure_reference_card_locked_message, LockStatus.LOCKED, ""),
    REFERENCE_CARD_ALREADY_LOCKED(R.string.failure_reference_card_already_locked_title, R.string.failure_reference_card_already_locked_message, LockStatus.ALREADY_LOCKED, ""),
    CHANGE_PHONE_NUMBER_INCORRECT(R.string.failure_change_phone_number_incorrect_title, R.string.failure_change_phone_number_incorrect_message, LockStatus.NONE, ""),
    CHANGE_PHONE_NUMBER_WILL_BE_LOCK(R.string.failure_change_phone_number_will_be_lock_title, R.string.failure_change_phone_number_will_be_lock_message, LockStatus.WILL_BE_LOCK, ""),
    CHANGE_PHONE_NUMBER_LOCKED(R.string.failure_change_phone_number_locked_title, R.string.failure_change_phone_number_locked_message, LockStatus.LOCKED, ""),
    CHANGE_PHONE_NUMBER_ALREADY_LOCKED(R.string.failure_change_phone_number_already_locked_title, R.string.failure_change_phone_number_already_locked_message, LockStatus.ALREADY_LOCKED, ""),
    POINT_CARD_INCORRECT(R.string.failure_point_card_incorrect_title, R.string.failure_point_card_incorrect_message, LockStatus.NONE, ""),
    POINT_CARD_WILL_BE_LOCK(R.string.failure_point_card_will_be_lock_title, R.string.failure_point_card_will_be_lock_message, LockStatus.WILL_BE_LOCK, ""),
    POINT_CARD_LOCKED(R.string.failure_point_card_locked_title, R.string.failure_point_card_locked_message, LockStatus.LOCKED, ""),
    POINT_CARD_ALREADY_LOCKED(R.string.failure_point_card_already_locked_title, R.string.failure_point_card_already_locked_message, LockStatus.ALREADY_LOCKED, ""),
    /**
     * Belongs to no FailureGroup, so getFailureMessage never returns it; code that shows it must
     * name it directly.
     */
    POINT_CARD_DISABLED_CARD(R.string.failure_point_card_disabled_card_title, R.string.failure_point_card_disabled_card_message, LockStatus.NONE, ""),
    /**
     * The temporary-passcode entries stop at LOCKED, with no already-locked variant, which matches
     * the null slot in its group.
     */
    PAYMENT_TEMP_PASSCODE_INCORRECT(R.string.failure_payment_temp_passcode_incorrect_title, R.string.failure_payment_temp_passcode_incorrect_message, LockStatus.NONE, ""),
    PAYMENT_TEMP_PASSCODE_WILL_BE_LOCK(R.string.failure_payment_temp_passcode_will_be_lock_title, R.string.failure_payment_temp_passcode_will_be_lock_message, LockStatus.WILL_BE_LOCK, ""),
    PAYMENT_TEMP_PASSCODE_LOCKED(R.string.failure_payment_temp_passcode_locked_title, R.string.failure_payment_temp_passcode_locked_message, LockStatus.LOCKED, ""),
    /**
     * The payment PIN entries likewise end at LOCKED.
     */
    PAYMENT_PIN_CODE_INCORRECT(R.string.failure_payment_pin_code_incorrect_title, R.string.failure_payment_pin_code_incorrect_message, LockStatus.NONE, ""),
    PAYMENT_PIN_CODE_WILL_BE_LOCK(R.string.failure_payment_pin_code_will_be_lock_title, R.string.failure_payment_pin_code_will_be_lock_message, LockStatus.WILL_BE_LOCK, ""),
    PAYMENT_PIN_CODE_LOCKED(R.string.failure_payment_pin_code_locked_title, R.string.failure_payment_pin_code_locked_message, LockStatus.LOCKED, ""),
    /**
     * The last three entries are all NONE, and each fills the only slot of one payment PIN group.
     */
    REGISTER_PAYMENT_PIN_CODE_NOT_ALLOWED(R.string.failure_register_payment_pin_code_not_allowed_title, R.string.failure_register_payment_pin_code_not_allowed_message, LockStatus.NONE, ""),
    REGISTER_PAYMENT_PIN_CODE_INCORRECT(R.string.failure_register_payment_pin_code_incorrect_title, R.string.failure_register_payment_pin_code_incorrect_message, LockStatus.NONE, ""),
    RESET_PAYMENT_PIN_CODE_NOT_ALLOWED(R.string.failure_reset_payment_pin_code_not_allowed_title, R.string.failure_reset_payment_pin_code_not_allowed_message, LockStatus.NONE, "")
}

/**
 * Returns the slot that matches status from the group's constructor values, and a null slot gives
 * null. For example, GROUP_SEND_SMS with NONE returns null, while GROUP_CREDIT_CARD with LOCKED
 * returns CREDIT_CARD_LOCKED. The when has no else branch, so a new LockStatus value stops this
 * from compiling until it is mapped.
 */
fun FailureGroup.getFailureMessage(status: LockStatus): FailureMessage? {
    return when (status) {
        LockStatus.NONE -> failureMessage
        LockStatus.WILL_BE_LOCK -> willBeLockMessage
        LockStatus.LOCKED -> lockedMessage
        LockStatus.ALREADY_LOCKED -> alreadyLockMessage
    }
}

/** The failure message of [group] for [status]. */
@JvmName("failureMessageOf")
fun getFailureMessage(group: FailureGroup, status: LockStatus): FailureMessage? = group.getFailureMessage(status)
