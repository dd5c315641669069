package com.ixderix.passport.models.response

import com.ixderix.passport.extensions.digitsOnly

/**
 * A null card number gives false; otherwise the fifth digit is checked and must exist.
 */
fun DMPointModel.isAlipayCard(): Boolean {
    return this.cardNumber?.digitsOnly()?.get(4) == '4'
}
