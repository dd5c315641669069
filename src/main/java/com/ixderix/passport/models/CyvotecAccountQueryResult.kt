/*
 * Models three outcomes tied to a card number: NotFound, Found and Failed. Each passes the card
 * number up to the sealed base class, so callers can branch exhaustively with when.
 */
package com.ixderix.passport.models

sealed class CyvotecAccountQueryResult(
    val cardNumber: String,
) {
    class NotFound(
        cardNumber: String,
        /**
         * すでに即時発行済みのカードがあり、発行待ちの場合にあり
         */
        val pendingDeletionInstantIssueAccountMethod: String? = null,
        val pendingDeletionInstantIssueCustomerId: String? = null,
    ) : CyvotecAccountQueryResult(
        cardNumber = cardNumber,
    )

    /**
     * Found adds the account method and whether to show the instant-issue confirm dialog. Its
     * pending-deletion fields default to null.
     */
    class Found(
        cardNumber: String,
        val accountMethod: String,
        val showInstantIssueCardConfirmDialog: Boolean,
        /**
         * すでに即時発行済みのカードがあり、発行待ちの場合にあり
         */
        val pendingDeletionInstantIssueAccountMethod: String? = null,
        val pendingDeletionInstantIssueCustomerId: String? = null,
    ) : CyvotecAccountQueryResult(
        cardNumber = cardNumber,
    )

    class Failed(
        cardNumber: String,
        val errorType: RegisterCreditCardErrorType,
        val errorCode: String,
        val errorMessage: String
    ) : CyvotecAccountQueryResult(
        cardNumber = cardNumber,
    )
}
