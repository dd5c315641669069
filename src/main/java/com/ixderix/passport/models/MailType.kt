/*
 * Mail kinds, each carrying an integer code from 1 to 6 in declaration order.
 */
package com.ixderix.passport.models

enum class MailType(val value: Int) {
    SMS_MANY_SENT(1),
    CREDIT_CARD_MANY_FAILED(2),
    PAYMENT_REGISTRATION_COMPLETE(3),
    PAYMENT_UPDATE_COMPLETE(4),
    PAYMENT_UPDATE_COMPLETE_WITH_PHONE_NUMBER(5),
    REFERENCE_CARD_REGISTRATION_COMPLETE(6)
}
