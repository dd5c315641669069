/*
 * Holds two composable lambdas that draw IconTextButton with the right-arrow drawable and a full
 * ButtonColors set built from AppTheme colors. One button is enabled and the other is disabled.
 * Each onClick is empty, so tapping either one has no effect.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import com.ixderix.passport.R
import com.ixderix.passport.ui.theme.AppTheme

internal object `ComposableSingletonsIconTextButton` {
  /**
   * enabled is true, so the active pair applies: primary container with onPrimary content. The
   * disabled pair, surfaceVariant with onPrimary, only takes effect in lambda-2.
   */
  val `lambda-1`: @Composable () -> Unit = {
      IconTextButton(
          text = "即時発行で申し込む",
          backgroundColor = ButtonColors(
              containerColor = AppTheme.colors.primary,
              contentColor = AppTheme.colors.onPrimary,
              disabledContainerColor = AppTheme.colors.surfaceVariant,
              disabledContentColor = AppTheme.colors.onPrimary),
          enabled = true,
          icon = R.drawable.ic_arrow_right_alt,
          onClick = { },)
  }

  /**
   * Same colors and icon as lambda-1. Only the text and enabled = false differ, and onClick
   * does nothing.
   */
  val `lambda-2`: @Composable () -> Unit = {
      IconTextButton(
          text = "申し込み済み",
          backgroundColor = ButtonColors(
              containerColor = AppTheme.colors.primary,
              contentColor = AppTheme.colors.onPrimary,
              disabledContainerColor = AppTheme.colors.surfaceVariant,
              disabledContentColor = AppTheme.colors.onPrimary),
          enabled = false,
          icon = R.drawable.ic_arrow_right_alt,
          onClick = { },)
  }
}
