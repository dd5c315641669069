/*
 * Holds the introduction screen's UI flags; the dialog stays hidden until the flag is set to true.
 */
package com.ixderix.passport.screen.creditcard.introduction

data class CreditCardIntroductionUiState(
    val isShowReferenceCreditCardDialog: Boolean = false
)
