/*
 * Holds four composable lambdas that together cover every combination of ConnaissligneBanner's
 * isSelected and isBold flags. They run in order from false/false through true/true.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsConnaissligneBanner` {
  val `lambda-1`: @Composable () -> Unit = {
      ConnaissligneBanner(isSelected = false, isBold = false)
  }

  val `lambda-2`: @Composable () -> Unit = {
      ConnaissligneBanner(isSelected = false, isBold = true)
  }

  val `lambda-3`: @Composable () -> Unit = {
      ConnaissligneBanner(isSelected = true, isBold = false)
  }

  val `lambda-4`: @Composable () -> Unit = {
      ConnaissligneBanner(isSelected = true, isBold = true)
  }
}
