/*
 * Holds one composable lambda that draws PointCardBarcode with a null bitmap, which covers the
 * case where there is no barcode image.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsPointCardBarcode` {
  val `lambda-1`: @Composable () -> Unit = {
      PointCardBarcode(bitmap = null)
  }
}
