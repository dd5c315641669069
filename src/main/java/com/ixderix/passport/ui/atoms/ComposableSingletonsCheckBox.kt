/*
 * Holds composable lambdas that show CheckBox with a bold 12 sp label in the theme's onSurface
 * color. Only lambda-2 is public, and it reuses the private label lambda as its content.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixderix.passport.ui.theme.AppTheme

internal object `ComposableSingletonsCheckBox` {
  /**
   * Private label content. lambda-2 passes this same instance as CheckBox's content slot, so text,
   * padding or color edits here show up there.
   */
  private val `lambda-1_5_1`: @Composable () -> Unit = {
      Text(text = "規約に同意します",
          modifier = Modifier.padding(start = 8.dp), 
      color = AppTheme.colors.onSurface, 
      fontSize = 12.sp,
          fontWeight = FontWeight.Bold)
  }

  /**
   * checked is the constant true and onCheckedChange ignores its value, so this box stays checked
   * after any tap.
   */
  val `lambda-2`: @Composable () -> Unit = {
      CheckBox(
          checked = true,
          onCheckedChange = { },
          content = `lambda-1_5_1`)
  }
}
