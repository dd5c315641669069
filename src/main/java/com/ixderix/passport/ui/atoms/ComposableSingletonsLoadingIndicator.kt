/*
 * Holds one composable lambda that draws LoadingIndicator with all of its default arguments.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsLoadingIndicator` {
  val `lambda-1`: @Composable () -> Unit = {
      LoadingIndicator()
  }
}
