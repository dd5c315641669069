/*
 * Mutable serializable holder for one card's display data: card and barcode numbers, points as Int
 * and as text, card type and a payment-button flag.
 */
package com.ixderix.passport.models

import com.ixderix.passport.utils.CreditCardType

import java.io.Serializable

class CommonCardModel : Serializable {
    var cardNumber: String? = null
    var originalCardNumber: String? = null
    var point: Int? = 0
    var isPC = false
    var creditCardType: CreditCardType? = null
    var shouldShowPaymentButton = false
    var barcodeNumber: String? = null
    var pointStr : String? = null
}
