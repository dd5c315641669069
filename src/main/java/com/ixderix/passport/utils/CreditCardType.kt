/*
 * Card kinds with fixed integer codes 1 to 3, plus a lookup from a nullable code back to its kind.
 */
package com.ixderix.passport.utils

import java.io.Serializable

enum class CreditCardType(
    private val value: Int
): Serializable {
    CreditCard(1), GoldCard(2), LoyalCard(3);

    fun getValue(): Int {
        return value
    }

    companion object {
        /**
         * Returns null for a null code or for any code other than 1, 2 or 3, so fromValue(2) gives
         * GoldCard and fromValue(4) gives null.
         */
        fun fromValue(value: Int?): CreditCardType? {
            return entries.find {
                value != null && it.getValue() == value
            }
        }
    }
}
