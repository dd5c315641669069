/*
 * Immutable value of customer id and card type; equality compares both.
 */
package com.ixderix.passport.models

import com.ixderix.passport.utils.CreditCardType

data class RemoveCreditCardInfo(
    val creditCardCustomerId: String,
    val creditCardType: CreditCardType
)
