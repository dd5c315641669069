/*
 * Outcome of registering a card account, either Success or Failed. Each case is built from the
 * request and passes its customer id, credit card customer id, card number, card type and label
 * into the shared base properties. Callers can read these fields without first checking which case
 * they have. The base declares the label as nullable, even though the request always supplies one.
 */
package com.ixderix.passport.models

import com.ixderix.passport.utils.CreditCardType

sealed class CyvotecRegisterAccountResult(
    val customerId: String,
    val creditCardCustomerId: String,
    val cardNumber: String,
    val cardType: CreditCardType,
    val accountLabel: String?,
) {

    /**
     * Adds the account method and optional instant-issue details for a pending deletion. The
     * confirm dialog flag defaults to false unless the caller sets it.
     */
    class Success(
        request: CyvotecRegisterAccountData,
        val accountMethod: String,
        val pendingDeletionInstantIssueAccountMethod: String? = null,
        val pendingDeletionInstantIssueCustomerId: String? = null,
        val showInstantIssueConfirmDialog: Boolean = false,
    ) : CyvotecRegisterAccountResult(
        customerId = request.customerId,
        creditCardCustomerId = request.creditCardCustomerId,
        cardNumber = request.cardNumber,
        cardType = request.cardType,
        accountLabel = request.accountLabel,
    )

    /**
     * Carries the error type, code and message. As in Success, the request's expiry date and cvv
     * are not copied into the result.
     */
    class Failed(
        request: CyvotecRegisterAccountData,
        val errorType: RegisterCreditCardErrorType,
        val errorCode: String,
        val errorMessage: String,
    ) : CyvotecRegisterAccountResult(
        customerId = request.customerId,
        creditCardCustomerId = request.creditCardCustomerId,
        cardNumber = request.cardNumber,
        cardType = request.cardType,
        accountLabel = request.accountLabel,
    )
}
