package com.ixderix.passport.models.response

import com.ixderix.passport.extensions.digitsOnly

/**
 * A null card number, or one of fewer than five digits, gives false; otherwise the fifth digit is
 * checked.
 */
fun DMPointModel.isAlipayCard(): Boolean {
    return this.cardNumber?.digitsOnly()?.getOrNull(4) == '4'
}
