/*
 * Holds two composable lambdas that draw CouponExpirationBubble with 16.dp padding, first inactive
 * and then active.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletonsCouponExpirationBubble` {
  /**
   * The padding matches lambda-2, so isActive is the only input that differs between the two.
   */
  val `lambda-1`: @Composable () -> Unit = {
      CouponExpirationBubble(modifier = Modifier.padding(16.dp), 
      isActive = false)
  }

  val `lambda-2`: @Composable () -> Unit = {
      CouponExpirationBubble(modifier = Modifier.padding(16.dp), 
      isActive = true)
  }
}
