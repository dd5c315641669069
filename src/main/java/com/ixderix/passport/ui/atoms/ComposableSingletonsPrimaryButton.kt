/*
 * Holds four composable lambdas that draw PrimaryButton with the same label. Three of them are
 * disabled and one is enabled. They differ in custom colors and in whether showArrow is set
 * explicitly.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import com.ixderix.passport.ui.theme.AppTheme

internal object `ComposableSingletonsPrimaryButton` {
  val `lambda-1`: @Composable () -> Unit = {
      PrimaryButton(text = "次へ", enabled = false)
  }

  /**
   * The colors are overridden, but enabled is false, so the visible pair is the disabled one:
   * onSecondary container with tertiary content. The secondary and onPrimary pair never shows
   * here.
   */
  val `lambda-2`: @Composable () -> Unit = {
      PrimaryButton(text = "次へ", colors = ButtonColors(
          containerColor = AppTheme.colors.secondary, 
      contentColor = AppTheme.colors.onPrimary, 
      disabledContainerColor = AppTheme.colors.onSecondary, 
      disabledContentColor = AppTheme.colors.tertiary), enabled = false)
  }

  /**
   * Matches lambda-1 except that it passes showArrow = false explicitly.
   */
  val `lambda-3`: @Composable () -> Unit = {
      PrimaryButton(text = "次へ", enabled = false, showArrow = false)
  }

  /**
   * This is the only enabled variant. It keeps PrimaryButton's default colors and arrow setting,
   * so it is the baseline for the other three.
   */
  val `lambda-4`: @Composable () -> Unit = {
      PrimaryButton(text = "次へ", enabled = true)
  }
}
