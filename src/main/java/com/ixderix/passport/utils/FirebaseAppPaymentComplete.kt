/*
 * Base for payment completion analytics events: card and payment types, payment number, optional
 * card IDs and point usage.
 */
package com.ixderix.passport.utils

sealed class FirebaseAppPaymentComplete(
    val cardType: EventParameter.CardType,
    val paymentType: EventParameter.PaymentType,
    val paymentNumber: EventParameter.PaymentNumber,
    val cardIds: List<String>?,
    val pointUsed: EventParameter.PointUsed
)
