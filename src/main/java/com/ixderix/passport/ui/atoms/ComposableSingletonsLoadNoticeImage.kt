/*
 * Holds one composable lambda that renders LoadNoticeImage from a fixed remote image address.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsLoadNoticeImage` {
  val `lambda-1`: @Composable () -> Unit = {
      LoadNoticeImage(url = "https://picsum.photos/600")
  }
}
