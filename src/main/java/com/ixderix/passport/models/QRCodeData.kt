/*
 * Serializable holder pairing a QR code Type, which has a numeric value, with raw and data
 * strings.
 */
package com.ixderix.passport.models

import java.io.Serializable

class QRCodeData(
    val type: Type,
    val raw: String,
    val data: String,
) : Serializable {
    enum class Type(val value: Int) {
        CARAT(1),
        COUPON(2),
        FOOT_PRINT(999),
    }
}
