/*
 * Each constant bundles, for one kind of checked input, an optional LockPref tag and up to four
 * FailureMessage values, one per LockStatus. getFailureMessage picks one of them by status, so a
 * null slot means the group has nothing to show for that status. The SMS code, temporary passcode
 * and payment PIN registration and reset groups carry no LockPref tag here.
 */
package com.ixderix.passport.models

import com.ixderix.passport.utils.LockPref

/**
 * The four message slots line up with LockStatus NONE, WILL_BE_LOCK, LOCKED and ALREADY_LOCKED, in
 * that order.
 */
enum class FailureGroup(
    val tag: LockPref.Tag?,
    val failureMessage: FailureMessage?,
    val willBeLockMessage: FailureMessage?,
    val lockedMessage: FailureMessage?,
    val alreadyLockMessage: FailureMessage?
) {
    /**
     * There is no plain-failure message, so with NONE this group yields null and only reports
     * approaching, new or existing locks.
     */
    GROUP_SEND_SMS(
        LockPref.Tag.SEND_SMS,
        null,
        FailureMessage.SEND_SMS_WILL_BE_LOCK,
        FailureMessage.SEND_SMS_LOCKED,
        FailureMessage.SEND_SMS_ALREADY_LOCKED
    ),
    /**
     * Has no tag and no already-locked message, so ALREADY_LOCKED yields null for this group.
     */
    GROUP_SMS_CERTIFY_CODE(
        null,
        FailureMessage.SMS_CERTIFY_CODE_INCORRECT,
        FailureMessage.SMS_CERTIFY_CODE_WILL_BE_LOCK,
        FailureMessage.SMS_CERTIFY_CODE_LOCKED,
        null
    ),
    GROUP_CREDIT_CARD(
        LockPref.Tag.CREDIT_CARD_INPUT,
        FailureMessage.CREDIT_CARD_INCORRECT,
        FailureMessage.CREDIT_CARD_WILL_BE_LOCK,
        FailureMessage.CREDIT_CARD_LOCKED,
        FailureMessage.CREDIT_CARD_ALREADY_LOCKED
    ),
    GROUP_REFERENCE_CARD(
        LockPref.Tag.REFERENCE_CARD_INPUT,
        FailureMessage.REFERENCE_CARD_INCORRECT,
        FailureMessage.REFERENCE_CARD_WILL_BE_LOCK,
        FailureMessage.REFERENCE_CARD_LOCKED,
        FailureMessage.REFERENCE_CARD_ALREADY_LOCKED
    ),
    GROUP_CHANGE_PHONE_NUMBER(
        LockPref.Tag.CHANGE_PHONE_NUMBER,
        FailureMessage.CHANGE_PHONE_NUMBER_INCORRECT,
        FailureMessage.CHANGE_PHONE_NUMBER_WILL_BE_LOCK,
        FailureMessage.CHANGE_PHONE_NUMBER_LOCKED,
        FailureMessage.CHANGE_PHONE_NUMBER_ALREADY_LOCKED
    ),
    GROUP_POINT_CARD(
        LockPref.Tag.POINT_CARD_INPUT,
        FailureMessage.POINT_CARD_INCORRECT,
        FailureMessage.POINT_CARD_WILL_BE_LOCK,
        FailureMessage.POINT_CARD_LOCKED,
        FailureMessage.POINT_CARD_ALREADY_LOCKED
    ),
    GROUP_PAYMENT_TEMP_PASSCODE(
        null,
        FailureMessage.PAYMENT_TEMP_PASSCODE_INCORRECT,
        FailureMessage.PAYMENT_TEMP_PASSCODE_WILL_BE_LOCK,
        FailureMessage.PAYMENT_TEMP_PASSCODE_LOCKED,
        null
    ),
    /**
     * Has a lock tag but no already-locked message, so ALREADY_LOCKED yields null.
     */
    GROUP_CHECK_PAYMENT_PIN_CODE(
        LockPref.Tag.CHECK_PIN_CODE,
        FailureMessage.PAYMENT_PIN_CODE_INCORRECT,
        FailureMessage.PAYMENT_PIN_CODE_WILL_BE_LOCK,
        FailureMessage.PAYMENT_PIN_CODE_LOCKED,
        null
    ),
    /**
     * This group and the next two hold only a NONE-status message; every other status yields null.
     */
    GROUP_REGISTER_PAYMENT_CODE_PIN(
        null,
        FailureMessage.REGISTER_PAYMENT_PIN_CODE_NOT_ALLOWED,
        null,
        null,
        null
    ),
    GROUP_REGISTER_PAYMENT_PIN_CODE_CONFIRM(
        null,
        FailureMessage.REGISTER_PAYMENT_PIN_CODE_INCORRECT,
        null,
        null,
        null
    ),
    GROUP_RESET_PAYMENT_PIN_CODE(
        null,
        FailureMessage.RESET_PAYMENT_PIN_CODE_NOT_ALLOWED,
        null,
        null,
        null
    )
}
