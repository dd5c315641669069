/*
 * Holds the entered card number, customer ID, loading flag and optional message.
 */
package com.ixderix.passport.screen.main.debug

data class CreditCardDebugUiState(
    val creditCardNumber: String = "",
    val customerId: String = "",
    val isLoading: Boolean = false,
    val message: String? = null
)
