/*
 * Holds three composable lambdas that draw SecondaryButton with the same label. One uses the
 * default content color, one uses the theme's surface color, and one uses the theme's primary
 * color.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable
import com.ixderix.passport.ui.theme.AppTheme

internal object `ComposableSingletonsSecondaryButton` {
  val `lambda-1`: @Composable () -> Unit = {
      SecondaryButton(text = "ランクサービス特典を使う")
  }

  /**
   * This is the only lambda that sets contentColor to surface. The text matches the other two, so
   * color is the only difference.
   */
  val `lambda-2`: @Composable () -> Unit = {
      SecondaryButton(text = "ランクサービス特典を使う", contentColor = AppTheme.colors.surface)
  }

  val `lambda-3`: @Composable () -> Unit = {
      SecondaryButton(text = "ランクサービス特典を使う", contentColor = AppTheme.colors.primary)
  }
}
