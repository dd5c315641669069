/*
 * Holds two composable lambdas that draw CheckedInSpeechBubble with 16.dp padding. One uses the
 * WHITE HomeColorType and the other uses LOYAL_GOLD.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixderix.passport.ui.templates.passport.HomeColorType

internal object `ComposableSingletonsCheckedInSpeechBubble` {
  /**
   * Both lambdas pass an identical modifier, so any visual difference between them comes only from
   * homeColorType.
   */
  val `lambda-1`: @Composable () -> Unit = {
      CheckedInSpeechBubble(modifier = Modifier.padding(16.dp), 
      homeColorType = HomeColorType.WHITE)
  }

  val `lambda-2`: @Composable () -> Unit = {
      CheckedInSpeechBubble(modifier = Modifier.padding(16.dp), 
      homeColorType = HomeColorType.LOYAL_GOLD)
  }
}
