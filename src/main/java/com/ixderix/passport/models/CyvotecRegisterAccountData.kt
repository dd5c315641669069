/*
 * Card details entered to register a credit card account; both registration result classes copy
 * their shared fields from it.
 */
package com.ixderix.passport.models

import com.ixderix.passport.utils.CreditCardType

data class CyvotecRegisterAccountData(
    val customerId: String,
    val cardNumber: String,
    val creditCardCustomerId: String,
    val expiredDate: String,
    val cvv: String,
    val cardType: CreditCardType,
    val accountLabel: String,
)
