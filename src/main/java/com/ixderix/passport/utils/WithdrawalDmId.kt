/*
 * Wraps the withPointCard flag as the parent's single WithdrawalPointCard event parameter.
 */
package com.ixderix.passport.utils

data class WithdrawalDmId(private val withPointCard: Boolean) : FirebaseWithdrawalDmId(
    EventParameter.WithdrawalPointCard(withPointCard)
)
