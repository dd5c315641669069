/*
 * Holds three composable lambdas that draw PaymentButton. The first is the plain form, the second
 * is secondary, and the third is secondary and highlighted. isHighlighted is set only together
 * with isSecondary.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsPaymentButton` {
  val `lambda-1`: @Composable () -> Unit = {
      PaymentButton(isSecondary = false, isHighlighted = false)
  }

  val `lambda-2`: @Composable () -> Unit = {
      PaymentButton(isSecondary = true, isHighlighted = false)
  }

  val `lambda-3`: @Composable () -> Unit = {
      PaymentButton(isSecondary = true, isHighlighted = true)
  }
}
