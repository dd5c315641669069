/*
 * Holds one composable lambda that calls registerCardButtonWithSubText with a title and a longer
 * sub-text line beneath it.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsRegisterCardButtonWithSubText` {
  val `lambda-1`: @Composable () -> Unit = {
      registerCardButtonWithSubText(title = "サンプル百貨店のクレジットカードを登録",
          subText = "3Dセキュア未登録の方は登録できません。")
  }
}
