/*
 * Holds two composable lambdas that call registerCardButton. Each passes a different label text
 * and nothing else.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsRegisterCardButton` {
  val `lambda-1`: @Composable () -> Unit = {
      registerCardButton(text = "ポイントカード・仮会員証で登録")
  }

  val `lambda-2`: @Composable () -> Unit = {
      registerCardButton(text = "サンプル百貨店のクレジットカードを登録")
  }
}
