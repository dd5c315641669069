/*
 * Extension helpers that pick entries out of a DMPointResponse's points list. A null list gives
 * null from every helper except getDisabledCreditCardCustomerIds, which returns an empty list
 * instead.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.utils.CreditCardType

/**
 * The point card is taken to be the first entry with no credit card customer ID.
 */
fun DMPointResponse.getDMPointCard(): DMPointModel? {
    return points?.firstOrNull {
        it?.creditCardCustomerId == null
    }
}

fun DMPointResponse.getDMPoint(): List<Int?>? {
    return points?.map { it?.point }
}

fun DMPointResponse.getCardNumberList(): List<String?>? {
    return points?.map { it?.cardNumber }
}

/**
 * Elvis binds tighter than &&, so the filter keeps entries that are rejected and also carry an ID.
 * The !! therefore never meets null.
 */
fun DMPointResponse.getDisabledCreditCardCustomerIds(): List<String> {
    return points
        ?.filter { it?.isRejected() ?: false && it?.creditCardCustomerId != null }
        ?.map { it?.creditCardCustomerId!! }
        .orEmpty()
        .toList()
}


/**
 * Skips rejected entries of the requested kind and returns the first one still active, or null.
 */
fun DMPointResponse.getCreditCard(creditCardType: CreditCardType): DMPointModel? {
    return points?.firstOrNull {
        it?.creditCardKind == creditCardType && !it.isRejected()
    }
}
