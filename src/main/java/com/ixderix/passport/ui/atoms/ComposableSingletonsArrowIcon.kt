/*
 * Holds three fixed composable lambdas that draw ArrowIcon in different states: collapsed,
 * expanded, and expanded and selected.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsArrowIcon` {
  val `lambda-1`: @Composable () -> Unit = {
      ArrowIcon(isExpanded = false, isSelected = false)
  }

  val `lambda-2`: @Composable () -> Unit = {
      ArrowIcon(isExpanded = true, isSelected = false)
  }

  val `lambda-3`: @Composable () -> Unit = {
      ArrowIcon(isExpanded = true, isSelected = true)
  }
}
