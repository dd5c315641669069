/*
 * Payment-completion analytics event that wraps the card type, payment type, optional payment
 * number and points used in event parameters. It passes the coupon id list to the base class
 * unwrapped.
 */
package com.ixderix.passport.utils

data class AppPaymentCompleteEvent(
    private val creditCardType: FirebaseAnalyticsUtils.DisplayCardType,
    private val appPaymentType: FirebaseAnalyticsUtils.PaymentType,
    private val appPaymentNumber: Int?,
    private val couponIdList: List<String>?,
    private val pointUsedValue: Int,
) : FirebaseAppPaymentComplete(
    EventParameter.CardType(creditCardType),
    EventParameter.PaymentType(appPaymentType),
    EventParameter.PaymentNumber(appPaymentNumber),
    couponIdList,
    EventParameter.PointUsed(pointUsedValue),
)
