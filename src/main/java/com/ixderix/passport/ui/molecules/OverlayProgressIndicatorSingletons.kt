/*
 * Holds two argument-free composable lambdas: a LoadingIndicator placed in a centring Box, and
 * OverlayProgressIndicator on its own.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.ixderix.passport.ui.atoms.LoadingIndicator

object OverlayProgressIndicatorSingletons {
    val centeredLoadingIndicator = @Composable {
        // Without a size modifier the Box wraps its child, so centring has an effect only when the
        // parent gives it more room.
        Box(contentAlignment = Alignment.Center) {
            LoadingIndicator()
        }
    }

    val overlayProgressIndicator = @Composable {
        OverlayProgressIndicator()
    }
}
