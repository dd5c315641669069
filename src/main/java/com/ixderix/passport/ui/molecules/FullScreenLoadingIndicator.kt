/*
 * Covers the whole screen with the theme background and a centred loading indicator, and takes in
 * taps so that nothing beneath it reacts while it is shown.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixderix.passport.ui.atoms.LoadingIndicator
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun FullScreenLoadingIndicator() {
   Box(
      modifier = Modifier
         .clickable(
            // ここで１つ処理をしないとindicatorの後にあるUIがタッチされてしまう
            interactionSource = remember {
               MutableInteractionSource()
            }, indication = null
         ) {
         }
         .fillMaxSize()
         .background(AppTheme.colors.background),
      contentAlignment = Alignment.Center
   ) {
      LoadingIndicator()
   }
}
