/*
 * Closed set of credit-card failures: two cases wrap a server ErrorModel, and one carries only a
 * code string.
 */
package com.ixderix.passport.models

import java.io.Serializable

sealed class CreditCardError : Serializable {

    data class AlreadyExistType(val error: ErrorModel): CreditCardError()

    data class AlreadyExistNumber(val error: ErrorModel): CreditCardError()

    data class Disabled(val code: String): CreditCardError()

}
