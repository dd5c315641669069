/*
 * Holds two composable lambdas that draw LinearGradientBar once with dark = false and once with
 * dark = true.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsLinearGradientBar` {
  val `lambda-1`: @Composable () -> Unit = {
      LinearGradientBar(dark = false)
  }

  val `lambda-2`: @Composable () -> Unit = {
      LinearGradientBar(dark = true)
  }
}
